/*
 * Loads the viewer list for MyViewerActivity. Construction shows a loading dialog. startRun posts
 * COOKIE_USER to the "url" entry of params on a worker thread. The handler closes the dialog and
 * passes the result field to act.getSource_Hndler.
 */
package com.obnerex.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.obnerex.activity.MyViewerActivity;
import com.obnerex.httputils.HttpUtils;
import com.obnerex.view.LoaderDialog;

import java.util.HashMap;
import java.util.Map;

public class MyViewActivity_Handler {
	private Context context;
	private Map<String, String> params;

	private MyViewerActivity act;
	private String result;
	private SharedPreferences sp;
	private LoaderDialog ld;

	public MyViewActivity_Handler(Context context, Map<String, String> params,
			MyViewerActivity act) {
		super();
		this.context = context;
		this.params = params;
		this.act = act;
		ShowDialog();
	}

	public void startRun() {
		new Thread() {
			@Override
			public void run() {
				sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
				String COOKIE_USER = sp.getString("COOKIE_USER", "");
				Map<String, String> map = params;
				Map<String,Object> rads = new HashMap<String,Object>();
				rads.put("COOKIE_USER", COOKIE_USER);
				// A missing cookie sends nothing and delivers null to the activity, unlike
				// MyUserManageActivity_handler, which delivers an empty string.
				if("".equals(COOKIE_USER)) {
					result = null;
				}else{
				result = HttpUtils.sendPostMeth(map.get("url"), rads, "utf-8");
				}
				// obtainMessage takes a pooled Message already targeted at this handler.
				Message mag = handler.obtainMessage();
				mag.obj = result;
				handler.sendMessage(mag);
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			ld.dismsiDialog();
			act.getSource_Hndler(result);
		}
	};

	private void ShowDialog() {
		ld = new LoaderDialog(context);
		ld.createLoadingDialog().show();
	}
}
