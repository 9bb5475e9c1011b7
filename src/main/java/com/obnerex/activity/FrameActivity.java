/*
 * Hosts the main screen as an ActivityGroup whose TabHost embeds three child activities (home,
 * assistant and my) through its LocalActivityManager. Each tab indicator is an inflated tabmini
 * layout; on every tab change its image and the tab bar background are swapped so only the
 * selected tab looks pressed. The back key opens a full-screen exit dialog. Confirming it finishes
 * this activity and the login and splash activities, reached through their static instance fields,
 * the same way this class exposes its own.
 */
package com.obnerex.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.application.MyApplication;

public class FrameActivity extends ActivityGroup {
	/**
	 * Set on every onCreate and never cleared in this class, so it points at the most recently
	 * created instance.
	 */
	public static FrameActivity instance = null; // 标志
	private TabHost tabHost;
	private TabWidget tabWidget;
	private View tabHome;
	private View tabAssis;
	private View tabMy;
	private Intent intentHome;
	private Intent intentAssis;
	private Intent intentMy;

	private ImageView imgHome;
	private ImageView imgAssis;
	private ImageView imgMy;

	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this; // 标志
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frame);
		((MyApplication) getApplication()).addActivity(this);

		initview();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		// 初始化底部菜单背景
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		tabWidget.setBackgroundResource(R.drawable.bottom_bg_left);
		// 初始Tab菜单功能界面
		tabHost = (TabHost) findViewById(R.id.tabhost);
		@SuppressWarnings("deprecation")
		LocalActivityManager manager = getLocalActivityManager();
		// 加入Tab
		tabHost.setup(manager);

		// 加入意图
		intentHome = new Intent(FrameActivity.this, HomeActivity.class);
		intentAssis = new Intent(FrameActivity.this, AssistantActivity.class);
		intentMy = new Intent(FrameActivity.this, MyActivity.class);

		tabHome = LayoutInflater.from(FrameActivity.this).inflate(
				R.layout.tabmini, null);
		imgHome = (ImageView) tabHome.findViewById(R.id.tab_label);
		// The initial pressed look is set by hand because the tab-change listener is registered
		// after setCurrentTab(0) and does not run for the first tab.
		imgHome.setBackgroundResource(R.drawable.bottom_home_pressed);

		tabAssis = LayoutInflater.from(FrameActivity.this).inflate(
				R.layout.tabmini, null);
		imgAssis = (ImageView) tabAssis.findViewById(R.id.tab_label);
		imgAssis.setBackgroundResource(R.drawable.bottom_assis_normal);

		tabMy = LayoutInflater.from(FrameActivity.this).inflate(
				R.layout.tabmini, null);
		imgMy = (ImageView) tabMy.findViewById(R.id.tab_label);
		imgMy.setBackgroundResource(R.drawable.bottom_my_normal);

		// 添加三个Tab页
		tabHost.addTab(tabHost.newTabSpec("tabHome").setIndicator(tabHome)
				.setContent(intentHome));

		tabHost.addTab(tabHost.newTabSpec("tabAssis").setIndicator(tabAssis)
				.setContent(intentAssis));

		tabHost.addTab(tabHost.newTabSpec("tabMy").setIndicator(tabMy)
				.setContent(intentMy));
		tabHost.setCurrentTab(0);

		// The tags compared here must match the strings passed to newTabSpec above.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Resets all three images first, so exactly one tab shows as pressed afterwards.
				clearStyle();
				if (tabId.equals("tabHome")) {
					imgHome.setBackgroundResource(R.drawable.bottom_home_pressed);
					tabWidget.setBackgroundResource(R.drawable.bottom_bg_left);
				}
				if (tabId.equals("tabAssis")) {
					imgAssis.setBackgroundResource(R.drawable.bottom_assis_pressed);
					tabWidget
							.setBackgroundResource(R.drawable.bottom_bg_middle);
				}
				if (tabId.equals("tabMy")) {
					imgMy.setBackgroundResource(R.drawable.bottom_my_pressed);
					tabWidget.setBackgroundResource(R.drawable.bottom_bg_right);
				}
			}
		});

	}

	/**
	 * 底部菜单初始化为默认样式
	 */
	private void clearStyle() {
		imgHome.setBackgroundResource(R.drawable.bottom_home_normal);
		imgAssis.setBackgroundResource(R.drawable.bottom_assis_normal);
		imgMy.setBackgroundResource(R.drawable.bottom_my_normal);
	}

	/**
	 * 重写 onKeyDown，按返回键时弹出退出对话框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("FrameKeyDown", "FrameKeyDown");
		// Returning true consumes the back key, so the ActivityGroup default handling does not run
		// and the dialog decides whether to leave.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;// 必须有返回值
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 展现退出界面
	 */
	public void showExitDialog() {

		final AlertDialog dialog = new AlertDialog.Builder(this)
				.create();
		dialog.show();
		Window window = dialog.getWindow();
		// The layout is set after show(), since the dialog installs its own content when first
		// shown and would replace a layout set earlier.
		window.setContentView(R.layout.alert_exit);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		TextView ok = (TextView) window.findViewById(R.id.exit_ok);
		TextView cancel = (TextView) window.findViewById(R.id.exit_cancel);

		// 点击确定退出，关闭当前页面及登录页、闪屏页
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				finish();
				// 销毁登录页面
				if (LoginActivity.instance != null) {
					LoginActivity.instance.finish();
				}
				// 销毁闪屏
				if (FlashActivity.instance != null) {
					FlashActivity.instance.finish();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
}
