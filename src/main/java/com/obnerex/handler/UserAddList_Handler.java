/*
 * Sends the stored login cookie to the URL in params on a worker thread and passes the server's
 * text to a UserAddListen on the constructing thread. A loading dialog is shown from construction
 * until the answer arrives. Build it on a thread with a looper, then call start once.
 */
package com.obnerex.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.obnerex.httputils.HttpUtils;
import com.obnerex.listen.UserAddListen;
import com.obnerex.view.LoaderDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加使用者：向params中的url提交当前帐号，结果交给UserAddListen
 */
public class UserAddList_Handler {
	private Context context;
	private Map<String, String> params;
	private UserAddListen listen;
	private String result;
	private SharedPreferences sp;
	private LoaderDialog ld;

	public UserAddList_Handler(Context context, Map<String, String> params,
			UserAddListen listen) {
		super();
		this.context = context;
		this.params = params;
		this.listen = listen;
		ShowDialog();
	}

	private void ShowDialog() {
		ld = new LoaderDialog(context);
		ld.createLoadingDialog().show();
	}

	public void start() {
		new Thread() {
			@Override
			public void run() {
				sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
				String COOKIE_USER = sp.getString("COOKIE_USER", "");
				// With no stored cookie no request is sent, and the listener receives null instead
				// of server text.
				if ("".equals(COOKIE_USER)) {
					result = null;
				} else {
					Map<String, Object> rads = new HashMap<String, Object>();
					rads.put("COOKIE_USER", COOKIE_USER);
					// Only the url entry of params is used; other entries are not sent.
					result = HttpUtils.sendPostMeth(params.get("url"), rads, "utf-8");
				}
				Message msg = handler.obtainMessage();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Field initialisers run before the constructor body, so this Handler binds to the
	 * constructing thread's looper and dispatchMessage runs there.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			ld.dismsiDialog();
			listen.userAdd_handler((String) msg.obj);
		}
	};
}
