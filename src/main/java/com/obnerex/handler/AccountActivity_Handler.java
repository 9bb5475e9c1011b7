/*
 * Fetches account info from the server for MyAccountActivity off the main thread. The constructor
 * shows a loading dialog. startRun reads COOKIE_USER from the cookie SharedPreferences, posts it
 * to the url entry of params on a worker thread, and messages the Handler. The Handler closes the
 * dialog and passes the reply text to getInfo_Handler. startRun relies on the constructor having
 * created the dialog.
 */
package com.obnerex.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.obnerex.activity.MyAccountActivity;
import com.obnerex.httputils.HttpUtils;
import com.obnerex.view.LoaderDialog;

import java.util.HashMap;
import java.util.Map;

public class AccountActivity_Handler {
	private LoaderDialog ld;
	private String result;
	private SharedPreferences sp;
	Handler handler = new Handler() {

		// Runs on the thread that created the Handler and reads the reply from msg.obj, which the
		// worker set just before sending.
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			ld.dismsiDialog();
			result = msg.obj.toString();
			act.getInfo_Handler(result);
		};

	};
	private Context context;
	private Map<String, String> params;
	private MyAccountActivity act;
	public AccountActivity_Handler(Context context,Map<String, String> params,	MyAccountActivity act) {
		this.context = context;
		this.params = params;
		this.act = act;
		ShowDialog();
	}

	public void startRun() {
		new Thread() {
			public void run() {
				sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
				String COOKIE_USER = sp.getString("COOKIE_USER", "");
				if("".equals(COOKIE_USER)) {
					// With no stored cookie, no request is made and the activity receives an empty
					// string.
					result="";
				} else {
					//添加到服务器的 map
					Map<String, String> map = params;
					Map<String, Object> rads = new HashMap<String, Object>();
					rads.put("COOKIE_USER",	COOKIE_USER);
					result = HttpUtils.sendPostMeth(map.get("url"), rads, "utf-8");				
				}
				Message mag = handler.obtainMessage();
				mag.obj = result;
				handler.sendMessage(mag);
			};
		}.start();
	}
	private void ShowDialog() {
		ld=new LoaderDialog(context);
		ld.createLoadingDialog().show();
	}
}
