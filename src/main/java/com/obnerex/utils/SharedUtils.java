/*
 * Persists login, cookie, remembered-credential, profile and measurement values into private
 * SharedPreferences files, one file per method. Each method opens its file, writes its keys
 * through an editor and calls commit, so the write has finished before the method returns.
 * cookieState and setUserCookie both write the COOKIE_USER key of the cookie file, so the later
 * call overwrites the earlier. Nothing is read back here, so readers elsewhere must use the same
 * file and key names.
 */
package com.obnerex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtils {
	/**
	 * 记录用户是否第一次启动
	 * 
	 * @param context
	 * @param islogin
	 */
	public static void loginState(Context context, boolean islogin) {
		SharedPreferences udp = context
				.getSharedPreferences("gothrough", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = udp.edit();

		editor.putBoolean("cango", islogin);
		// commit writes synchronously on the calling thread before returning.
		editor.commit();

	}

	/**
	 * 存储Cookie状态信息
	 * 
	 * @param context
	 * @param username
	 */
	public static void cookieState(Context context, String username) {
		SharedPreferences udp = context.getSharedPreferences("cookie",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = udp.edit();
		editor.putString("COOKIE_USER", username);
		editor.commit();
	}

	/**
	 * 存储记住密码状态
	 * 
	 * @param context
	 * @param ischeck
	 */
	public static void remeberpState(Context context, boolean ischeck) {
		SharedPreferences udp = context.getSharedPreferences("remeberpState",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = udp.edit();
		editor.putBoolean("remeberpState", ischeck);
		editor.commit();
	}

	/**
	 * 记住用户账号密码
	 * 
	 * @param context
	 * @param username
	 * @param password
	 * @param ischeck
	 */
	public static void remeberUser(Context context, String username,
			String password, boolean ischeck) {
		SharedPreferences udp = context.getSharedPreferences("remeber",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = udp.edit();
		// Username, password and the checkbox state share the "remeber" file, separate from the
		// "userAccount" file that also has a username key.
		editor.putString("username", username);
		editor.putString("password", password);
		editor.putBoolean("ischeck", ischeck);
		editor.commit();
	}

	/**
	 * 登录后用户存储用户数据
	 * 
	 * @param context
	 * @param useraccount
	 * @param username
	 * @param account
	 * @param img_path
	 */
	public static void userAccount(Context context, String useraccount,
			String username, String account, String img_path) {

		SharedPreferences udp = context.getSharedPreferences("userAccount",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = udp.edit();

		editor.putString("useraccount", useraccount);
		editor.putString("username", username);
		editor.putString("account", account);
		// The key is path_img, not the parameter name img_path, and readers must use that key.
		editor.putString("path_img", img_path);
		// Prints all four values joined with no separator to standard output.
		System.out.println("userAccount=" + useraccount + username + account
				+ img_path);
		editor.commit();

	}

	/**
	 * 存储用户量血压、心率信息
	 * 
	 * @param context
	 * @param high
	 * @param low
	 * @param heart
	 * @param date
	 */
	public static void userData(Context context, String high, String low,
			String heart, String date) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"userData", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		// All values are kept as strings, so callers convert numbers before storing and after
		// reading.
		editor.putString("high", high);
		editor.putString("low", low);
		editor.putString("heart", heart);
		editor.putString("date", date);
		editor.commit();
	}

	/**
	 * 存储测量计数用户数据
	 * 
	 * @param context
	 * @param usercounts
	 */
	public static void userCounts(Context context, int usercounts) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"userCounts", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Replaces the stored count outright; any incrementing is done by the caller.
		editor.putInt("usercounts", usercounts);

		editor.commit();
	}

	/**
	 * 存储查看计数数据
	 * 
	 * @param context
	 * @param viewercounts
	 */
	public static void viewerCounts(Context context, int viewercounts) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"viewerCounts", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("viewercounts", viewercounts);
		editor.commit();
	}

	/**
	 * 存储用户的登录标示
	 * 
	 * @param context
	 * @param cookie
	 */
	public static void setUserCookie(Context context, String cookie) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"cookie", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Same file and key as cookieState.
		editor.putString("COOKIE_USER", cookie);
		editor.commit();
	}
}
