/*
 * Requests a user list for HomeActivity. startRun reads COOKIE_USER, posts it to the "url" entry
 * of params on a worker thread, and prints the reply. The handler then passes the shared result
 * field to act.getlist_handler on the thread that created this object. No dialog is shown in this
 * flow.
 */
package com.obnerex.handler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.obnerex.activity.HomeActivity;
import com.obnerex.httputils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class Home_getUserLIst_Handler {
	ProgressDialog pd;
	private Context context;
	private String result;
	private Map<String, String> params;
	private HomeActivity act;
	private SharedPreferences sp;
	public Home_getUserLIst_Handler(Context context,
			Map<String, String> params, HomeActivity act) {
		super();
		this.context = context;
		this.params = params;
		this.act = act;
	}
	public void startRun() {
		new Thread() {
			@Override
			public void run() {
				sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
				String COOKIE_USER = sp.getString("COOKIE_USER", "");
				// Without a cookie, result becomes the empty string rather than null, so
				// getlist_handler gets a non-null value on that path.
				if("".equals(COOKIE_USER)) {
					result = "";
				}else{
				Map<String, String> map = params;
				Map<String,Object> rads = new HashMap<String,Object>();
				rads.put("COOKIE_USER", COOKIE_USER);
				result = HttpUtils.sendPostMeth(map.get("url"), rads, "utf-8");
				}
				System.out.println("Home_getUserLIst_Handler="+result);
				Message msg = handler.obtainMessage();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			act.getlist_handler(result);
		}
	};
	/**
	 * Builds a cancelable, spinner-style progress dialog with a please-wait title.
	 */
	private void ShowDialog() {
		pd = new ProgressDialog(context,0);
		pd.setTitle("正在获取数据请稍候....");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(true);
		pd.show();
	
	}
}
