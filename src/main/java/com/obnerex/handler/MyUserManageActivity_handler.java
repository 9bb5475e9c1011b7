/*
 * Loads the device list for MyUserManageActivity. Construction shows a loading dialog. startRun
 * posts COOKIE_USER to the "url" entry of paramas on a worker thread. The handler, on the thread
 * that built this object, closes the dialog and gives the shared result field to
 * act.getsource_Handler.
 */
package com.obnerex.handler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.obnerex.activity.MyUserManageActivity;
import com.obnerex.bean.DeviceInfo;
import com.obnerex.httputils.HttpUtils;
import com.obnerex.view.LoaderDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyUserManageActivity_handler {
	private Context context;
	private String result;
	private List<DeviceInfo> source;
	private Map<String, String> paramas = new HashMap<String, String>();
	private ProgressDialog pd;
	private MyUserManageActivity act;
	private SharedPreferences sp;
	private LoaderDialog ld;

	public MyUserManageActivity_handler(Context context,
			Map<String, String> paramas,MyUserManageActivity act) {
		super();
		this.context = context;
		this.paramas = paramas;
		this.source = source;
		this.act = act;
		showDialog();
	}

	public void showDialog() {
		ld = new LoaderDialog(context);
		ld.createLoadingDialog().show();
	}

	public void startRun() {
		new Thread() {
			@Override
			public void run() {
				sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
				String COOKIE_USER = sp.getString("COOKIE_USER", "");
				Map<String, String> map = paramas;
				Map<String,Object> rads = new HashMap<String,Object>();
				rads.put("COOKIE_USER", COOKIE_USER);
				// The map is built before the check, but the request is made only with a non-empty
				// cookie; otherwise the activity receives the empty string.
				if("".equals(COOKIE_USER)) {
					result = "";
				}else{
				result = HttpUtils.sendPostMeth(map.get("url"), rads, "utf-8");
				}
				Message mag = handler.obtainMessage();
				mag.obj = result;
				handler.sendMessage(mag);
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			// For a Handler with no callback, super.dispatchMessage only reaches the default
			// handleMessage, which does nothing; the real work follows it.
			super.dispatchMessage(msg);
			ld.dismsiDialog();
			act.getsource_Handler(result);
		}
	};
}
