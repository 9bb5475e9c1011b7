/*
 * Loads the clicked user's data for HomeActivity; the context must be that activity, because the
 * constructor casts it. Construction shows a loading dialog. startrun posts COOKIE_USER to the
 * "url" entry of hashmap on a worker thread and stores the reply in res. handler01 then closes the
 * dialog and passes res to act.clikUser.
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

public class MyHomeActivityHandler {
	private Map<String, String> hashmap = new HashMap<String, String>();
	private Context context;
	private HomeActivity act;
	private Boolean flag = true;
	private String res;
	private SharedPreferences sp;
	private LoaderDialog ld;

	public MyHomeActivityHandler(Context context, Map<String, String> hashmap) {
		super();
		this.hashmap = hashmap;
		this.context = context;
		act = (HomeActivity) context;
		showDialog();
	}

	public void showDialog() {
		ld = new LoaderDialog(context);
		ld.createLoadingDialog().show();
	}

	public void startrun() {
		new Thread() {
			@Override
			public void run() {
				sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
				String COOKIE_USER = sp.getString("COOKIE_USER", null);
				Map<String, String> map = hashmap;
				Map<String,Object> rads = new HashMap<String,Object>();
				rads.put("COOKIE_USER", COOKIE_USER);
				// Only a missing cookie (the null default) skips the request; an empty stored
				// string would still be sent.
				if(COOKIE_USER == null){
					res = null;
				}else{
					res = HttpUtils.sendPostMeth(map.get("url"), rads, "utf-8");
				}
				System.out.println("resresres:"+res);
				Message msg = new Message();
				msg.obj = res;
				handler01.sendMessage(msg);
			}
		}.start();
	}

	Handler handler01 = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			ld.dismsiDialog();
			// res is read from the field; msg.obj carries the same value.
			act.clikUser(res);
		}
	};
}
