/*
 * Loads data for a DeviceViewActivity in the background. The constructor shows a loading dialog at
 * once. startrun posts the stored COOKIE_USER value to URI on a worker thread. The handler then
 * runs on the thread that built this object, dismisses the dialog, and either hands the reply to
 * the activity or shows a no-data toast. The reply travels through the shared result field, not
 * through the message.
 */
package com.obnerex.handler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnerex.activity.DeviceViewActivity;
import com.obnerex.httputils.HttpUtils;
import com.obnerex.utils.SplitUtils;
import com.obnerex.view.LoaderDialog;

import java.util.HashMap;
import java.util.Map;

public class DeviceViewActivityHandler {
	private ProgressDialog pd;
	private LoaderDialog ld;
	private Context context;
	private String URI;
	private String result;
	private DeviceViewActivity act;
	private SharedPreferences sp;
	public DeviceViewActivityHandler(Context context, String uRI, DeviceViewActivity act) {
		super();
		this.context = context;
		URI = uRI;
		this.act = act;
		ShowDialog();
	}
	private void ShowDialog() {
		ld = new LoaderDialog(context);
		ld.createLoadingDialog().show();
	}
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			ld.dismsiDialog();
			// arg1 value 0 is the only case handled; a message with any other arg1 just closes the
			// dialog.
			switch (msg.arg1) {
				case 0:
					if (SplitUtils.loginsuccess(result)) {
						act.getsource_Handler(result);
					} else {
						Toast.makeText(context, "没有数据", Toast.LENGTH_LONG).show();
					}
					break;
			}
		}
	};
	public void startrun() {
		new Thread() {
			public void run() {
				sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
				String COOKIE_USER = sp.getString("COOKIE_USER", "");
				Map<String,Object> rads = new HashMap<String,Object>();
				rads.put("COOKIE_USER", COOKIE_USER);
				// With no stored cookie, no request is made and result stays null, which the
				// handler then checks with SplitUtils.loginsuccess.
				if("".equals(COOKIE_USER)) {
					result = null;
				}else{
					result = HttpUtils.sendPostMeth(URI,rads,"UTF-8");
				}
				Message msg = handler.obtainMessage();
				msg.arg1 = 0;
				handler.sendMessage(msg);
			}
		}.start();
	}
}
