/*
 * Process-wide state shared by the app's activities: the screens registered for a full exit, the
 * Home user list, and the path of the chosen avatar.
 */
package com.obnerex.application;

import android.app.Activity;
import android.app.Application;

import com.obnerex.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	private List<Activity> activityList = new ArrayList<Activity>();// 打开过的界面
	private List<UserInfo> list = new ArrayList<UserInfo>();// 首页的用户列表
	private String img_path;// 点击的用户头像路径

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 退出程序，关闭所有界面
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Clearing drops the finished activities so the list no longer holds them and a later exit
		// does not finish them twice.
		activityList.clear();
	}

	public void UpDataList(List<UserInfo> list) {
		// Keeps the caller's list itself, so later changes to that list show through getList.
		this.list = list;
	}

	public List<UserInfo> getList() {
		return list;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}
}
