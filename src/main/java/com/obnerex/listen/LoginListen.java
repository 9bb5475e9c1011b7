/*
 * Click handler for the login screen. It checks the typed account, saves it according to the
 * remember-password switch and starts LoginActivityHandler. It also opens registration or password
 * recovery and toggles the two remember switches, keeping each icon in step with its stored flag.
 */
package com.obnerex.listen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.activity.ForgetPassWordActivity;
import com.obnerex.activity.LoginActivity;
import com.obnerex.activity.RegistActivity;
import com.obnerex.handler.LoginActivityHandler;
import com.obnerex.utils.GoThrough;
import com.obnerex.utils.NetworkJudge;
import com.obnerex.utils.SharedUtils;
import com.obnerex.view.ImageEditext;

import java.util.HashMap;
import java.util.Map;

public class LoginListen implements View.OnClickListener {
	private static final String LOGIN_URL = "http://203.0.113.10:8888/login/login.php";
	private LoginActivity act;
	private ImageEditext loginUsername, loginPWD;
	private ImageView remuser, remlogin;

	/**
	 * The views are found in the activity, so build this after setContentView.
	 */
	public LoginListen(LoginActivity act) {
		this.act = act;
		loginUsername = (ImageEditext) act.findViewById(R.id.login_username);
		loginPWD = (ImageEditext) act.findViewById(R.id.login_pswd);
		remuser = (ImageView) act.findViewById(R.id.login_remember_password);
		remlogin = (ImageView) act.findViewById(R.id.login_remember_login);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_ok:
			String username = loginUsername.getText().trim();
			String password = loginPWD.getText().trim();
			// Both fields are trimmed first, so input made only of spaces counts as empty.
			if ("".equals(username) || "".equals(password)) {
				Toast.makeText(act, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (NetworkJudge.isNetworkConnected(act)) {
				// 记住帐号，勾选记住密码时才保存密码
				boolean remember = GoThrough.isRemberp(act);
				SharedUtils.remeberUser(act, username, remember ? password : "", remember);
				// The login state is marked true here, before the server has answered.
				SharedUtils.loginState(act, true);
				Map<String, String> params = new HashMap<String, String>();
				params.put("username", username);
				params.put("password", password);
				params.put("url", LOGIN_URL);
				new LoginActivityHandler(act, params, username, act).startRun();
			} else {
				Toast.makeText(act, "当前网络不可用，请检查您的网络", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.login_register:
			act.startActivity(new Intent(act, RegistActivity.class));
			break;
		case R.id.login_forgot:
			act.startActivity(new Intent(act, ForgetPassWordActivity.class));
			break;
		case R.id.login_remember_password:
			// Each tap flips the stored flag and sets the icon from the new value, so the screen
			// and storage stay in step.
			boolean remeberp = !GoThrough.isRemberp(act);
			SharedUtils.remeberpState(act, remeberp);
			remuser.setBackgroundResource(remeberp ? R.drawable.login_remember_password_pressed
					: R.drawable.login_remember_password_normal);
			break;
		case R.id.login_remember_login:
			// 自动登录
			boolean remeber = !GoThrough.isRember(act);
			// commit writes synchronously, so the new value is stored before the icon changes.
			// FlashActivity reads GoThrough.isRember on the next launch to decide on auto-login.
			act.getSharedPreferences("remeberState", Context.MODE_PRIVATE).edit()
					.putBoolean("remeberState", remeber).commit();
			remlogin.setBackgroundResource(remeber ? R.drawable.login_remember_pressed
					: R.drawable.login_remember_normal);
			break;
		default:
			break;
		}
	}
}
