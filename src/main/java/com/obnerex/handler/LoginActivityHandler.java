/*
 * Performs a login. startRun posts the username and password from hashmap to its "url" entry on a
 * worker thread. The handler, on the thread that built this object, routes the reply to one of
 * three outcomes. ShowDialog is left to the caller, and the handler dismisses the dialog only if
 * it was created.
 */
package com.obnerex.handler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnerex.activity.FrameActivity;
import com.obnerex.activity.LoginActivity;
import com.obnerex.httputils.HttpUtils;
import com.obnerex.utils.SharedUtils;
import com.obnerex.utils.SplitUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivityHandler {
	private Map<String, String> hashmap = new HashMap<String, String>();
	private ProgressDialog pd;
	private SharedPreferences ap;
	private Intent intent;
	private Context context;
	private String username;
	private Activity act;

	public LoginActivityHandler(Context context, Map<String, String> hashmap,
			String username, Activity act) {
		super();
		this.context = context;
		this.hashmap = hashmap;
		this.username = username;
		this.act = act;
	}

	public void ShowDialog() {
		pd = new ProgressDialog(context);
		pd.setMessage("正在登陆中...");
		pd.show();
	}
	public void startRun() {
		new Thread() {
			@Override
			public void run() {
				Map<String, String> map = hashmap;
				Map<String,Object> rads = new HashMap<String,Object>();
				rads.put("userName", map.get("username"));
				rads.put("password", map.get("password"));
				String result = HttpUtils.sendPostMeth(map.get("url"), rads, "utf-8");
				Message msg = handler.obtainMessage();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	Handler handler = new Handler() {
		String result = null;

		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (pd != null) {
				pd.dismiss();
			}
			result = msg.obj.toString();
			if (result != null) {
				if (SplitUtils.loginsuccess(result)) {
					Intent intent = new Intent(context, FrameActivity.class);
					context.startActivity(intent);
					SharedUtils.cookieState(context,username);
					act.finish();
				} else if (result.split("&")[0].equals("error")){
					clean();
				}else {
					Toast.makeText(context, "账号或密码错误", Toast.LENGTH_LONG).show();
					clean();
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
			}
		}
	};

	// 如果登录失败，清除保存的帐号信息
	public void clean() {
		// Resets the login flag, blanks the saved account fields and sets all four user data
		// values to "0".
		SharedUtils.loginState(context, false);
		SharedUtils.userAccount(context, null, null, null, null);
		SharedUtils.userData(context, "0", "0", "0", "0");
		
	}
}
