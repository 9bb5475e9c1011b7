/*
 * Handles the login screen. It builds custom input fields, gives all five buttons to one
 * LoginListen, and prefills credentials from GoThrough. onFocusChange marks an input field empty
 * when focus changes, touching empty space hides the keyboard, and Back also closes the splash
 * screen.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.application.MyApplication;
import com.obnerex.listen.LoginListen;
import com.obnerex.utils.GoThrough;
import com.obnerex.view.ImageEditext;

public class LoginActivity extends Activity implements View.OnFocusChangeListener {
	// 登录界面的控件
	private ImageEditext loginUsername, loginPWD;
	private ImageView tv_login;
	private ImageView tv_registe, changepswd;
	private Intent intent;
	private String username, password;
	private ImageView remuser, remlogin;
	private LoginListen loginListen;
	/**
	 * A static handle set in onCreate; this class never clears it.
	 */
	public static LoginActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_login);
		((MyApplication) getApplication()).addActivity(LoginActivity.this);
		// Must run before the listener wiring below, because loginListen is created inside
		// initview.
		initview();
		tv_login.setOnClickListener(loginListen);
		tv_registe.setOnClickListener(loginListen);
		changepswd.setOnClickListener(loginListen);
		remlogin.setOnClickListener(loginListen);
		remuser.setOnClickListener(loginListen);
		// Runs after initview, because it writes into the input fields found there.
		DaoRuCookie();
		Toast.makeText(this, "登录已过期请重新登录", 2);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}


	private void DaoRuCookie() {
		System.out.println("GoThrough:-->" + GoThrough.isRemberp(this));
		// The username is always prefilled. The password is filled, and the remember icon shown as
		// pressed, only when GoThrough reports the remembered state.
		if (GoThrough.isRemberp(this)) {
			remuser.setBackgroundResource(R.drawable.login_remember_password_pressed);
			username = GoThrough.getUser(this)[0];
			password = GoThrough.getUser(this)[1];
			loginUsername.setText(username);
			// Puts the cursor after the prefilled text.
			loginUsername.setSelection(username.length());
			loginPWD.setText(password);
			loginPWD.setSelection(password.length());
		} else {
			username = GoThrough.getUser(this)[0];
			loginUsername.setText(username);
			loginUsername.setSelection(username.length());
		}
	}

	private void initview() {
		getSharedPreferences("remeberpState", MODE_PRIVATE);
		getSharedPreferences("gothrough", Context.MODE_PRIVATE);
		loginUsername = (ImageEditext) findViewById(R.id.login_username);
		loginPWD = (ImageEditext) findViewById(R.id.login_pswd);
		remuser = (ImageView) findViewById(R.id.login_remember_password);
		remlogin = (ImageView) findViewById(R.id.login_remember_login);
		loginUsername.setImagetitleResource(R.drawable.login_username);
		loginUsername.setInputTypeNumber(true);
		loginUsername.setHint("输入您的手机号");
		loginUsername.setTextSize(16);
		loginUsername.setMaxLength(11);
		loginPWD.setImagetitleResource(R.drawable.login_password);
		loginPWD.setInputTypePassword(true);
		loginPWD.setHint("输入密码");
		loginPWD.setTextSize(16);
		loginPWD.setMaxLength(16);
		loginPWD.setKeyListener(true);
		changepswd = (ImageView) findViewById(R.id.login_forgot);
		tv_login = (ImageView) findViewById(R.id.login_ok);
		tv_registe = (ImageView) findViewById(R.id.login_register);
		loginListen = new LoginListen(this);
		loginUsername.setMyFocusListener(this);
		loginPWD.setMyFocusListener(this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no child view handled, so tapping blank
		// screen area hides the keyboard.
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			im.hideSoftInputFromWindow(focus
					.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen and, if it is still open, the splash screen, so the user leaves
		// the app instead of returning to the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// 销毁启动页
			if (FlashActivity.instance != null) {
				FlashActivity.instance.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Both fields are read on every call, whichever field changed focus.
		String un=loginUsername.getText().trim();
		String up=loginPWD.getText().trim();
		// hasFocus is ignored, so an empty field shows its error both when it gains focus and when
		// it loses it.
		switch (v.getId()) {
			case R.id.login_username:
				if("".equals(un)||un==null){
					loginUsername.error("用户名不能为空");
				}
				break;
			case R.id.login_pswd:
				if("".equals(up)||up==null){
					loginPWD.error("密码不能为空");
				System.out.println("456");
				}
			
			
			

		}

	}
}
