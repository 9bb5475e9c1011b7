/*
 * Refreshes the selected user on HomeActivity; the context must be that activity, since the
 * constructor casts it. Construction shows a loading dialog. startrun posts COOKIE_USER to the
 * "url" entry of the map on a worker thread. The handler closes the dialog and passes the text of
 * msg.obj to act.refresh_clikUser.
 */
package com.obnerex.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.obnerex.activity.HomeActivity;
import com.obnerex.httputils.HttpUtils;
import com.obnerex.view.LoaderDialog;

import java.util.HashMap;
import java.util.Map;

public class Home_refresh_Handler {
	private Context context;
	private HomeActivity act;
	private Map<String, String> hashmap;
	private SharedPreferences sp;
	private LoaderDialog ld;

	public Home_refresh_Handler(Context context, Map<String, String> hashmap) {
		super();
		this.context = context;
		act = (HomeActivity) context;
		this.hashmap = hashmap;
		ShowDialog();
	}

	private void ShowDialog() {
		ld = new LoaderDialog(context);
		ld.createLoadingDialog().show();
	}

	public void startrun() {
		new Thread() {
			public void run() {
				sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
				// Unlike most of the other handlers, a missing cookie defaults to null, and the
				// request is still sent with that null value.
				String COOKIE_USER = sp.getString("COOKIE_USER", null);
				Map<String, String> map = hashmap;
				Map<String,Object> rads = new HashMap<String,Object>();
				rads.put("COOKIE_USER", COOKIE_USER);
				String result = HttpUtils.sendPostMeth(map.get("url"), rads, "utf-8");
				System.out.println("_________111__________>" + result);
				Message mag = handler.obtainMessage();
				mag.obj = result;
				handler.sendMessage(mag);
			}
		}.start();
	}

	Handler handler = new Handler() {
		String result = null;

		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			ld.dismsiDialog();
			// Here the reply comes from the message itself, not from a field.
			String res = msg.obj.toString();
			act.refresh_clikUser(res);
		}
	};
}
