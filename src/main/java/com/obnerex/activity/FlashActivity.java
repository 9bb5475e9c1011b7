/*
 * Launcher screen that shows a layout, then after 1.5 s either logs in automatically with the
 * stored account or opens LoginActivity.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.example.sqa.R;
import com.obnerex.handler.LoginActivityHandler;
import com.obnerex.utils.GoThrough;
import com.obnerex.utils.NetworkJudge;

import java.util.HashMap;
import java.util.Map;

/**
 * 闪屏页：自动登录打开时用保存的帐号登录，否则进入登录页
 */
public class FlashActivity extends Activity {
	public static FlashActivity instance = null;
	private static final String LOGIN_URL = "http://203.0.113.10:8888/login/login.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// This must come before setContentView, because requesting a window feature after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_flash);
		// The Handler built here posts to the main looper, so gonext runs on the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				gonext();
			}
		}, 1500);
	}

	private void gonext() {
		String[] user = GoThrough.getUser(this);
		// Auto-login needs the flag on, a stored name and password that are both non-empty, and a
		// live network; if any one is missing it falls back to the login screen.
		if (GoThrough.isRember(this) && !"".equals(user[0])
				&& !"".equals(user[1]) && NetworkJudge.isNetworkConnected(this)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("username", user[0]);
			params.put("password", user[1]);
			params.put("url", LOGIN_URL);
			new LoginActivityHandler(this, params, user[0], this).startRun();
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}
}
