/*
 * Fetches device-view data for a DeviceViewActivity. Construction shows a loading dialog. startRun
 * posts the stored COOKIE_USER to the "url" entry of params on a worker thread. The handler closes
 * the dialog and passes result to act.getsource_Handler.
 */
package com.obnerex.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.obnerex.activity.DeviceViewActivity;
import com.obnerex.httputils.HttpUtils;
import com.obnerex.view.LoaderDialog;

import java.util.HashMap;
import java.util.Map;

// 装载设备视图
public class DeviceView_HAndler {
	private Context context;
	private String result;
	private Map<String, String> params;
	private LoaderDialog ld;
	private DeviceViewActivity act;
	private SharedPreferences sp;

	public DeviceView_HAndler(Context context,
			Map<String, String> params, DeviceViewActivity act) {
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
				// An absent cookie skips the request, so the activity receives null.
				if("".equals(COOKIE_USER)) {
					result = null;
				}else{
				result = HttpUtils.sendPostMeth(map.get("url"), rads, "utf-8");
				}
				Message mag = handler.obtainMessage();
				// The handler reads the result field rather than mag.obj; both hold the same
				// value.
				mag.obj = result;
				handler.sendMessage(mag);
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			// dispatchMessage runs on the looper of the thread that built this object, so the
			// dialog and the activity are touched there, not on the worker.
			super.dispatchMessage(msg);
			ld.dismsiDialog();
			act.getsource_Handler(result);
		}
	};

	private void ShowDialog() {
		ld = new LoaderDialog(context);
		ld.createLoadingDialog().show();
	}
}
