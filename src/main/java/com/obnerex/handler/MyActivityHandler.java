/*
 * Fills two TextViews on a profile screen from two independent requests that share the "url" entry
 * of paramas. getResult fetches a viewer list; handler shows its size and stores it through
 * SharedUtils.viewerCounts. getName fetches a comma-separated reply; handler2 shows its first
 * field. Each worker thread writes a field (result or res) and posts a message, and the handlers
 * then run on the thread that built this object. showDialog must be called before the reply from
 * getResult arrives, because handler dismisses ld unconditionally.
 */
package com.obnerex.handler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.obnerex.bean.ViewerInfo;
import com.obnerex.httputils.HttpUtils;
import com.obnerex.utils.NetworkJudge;
import com.obnerex.utils.ObserverJOSN;
import com.obnerex.utils.SharedUtils;
import com.obnerex.utils.SplitUtils;
import com.obnerex.view.LoaderDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyActivityHandler {
	private Map<String, String> paramas = new HashMap<String, String>();
	private ProgressDialog pd;
	private List<ViewerInfo> source;
	private String result;
	private String res;
	private Context context;
	private TextView myViewerCounts;
	private TextView myAccountName;
	private SharedPreferences sp;
	private LoaderDialog ld;

	public MyActivityHandler(Context context, Map<String, String> paramas,
			TextView myViewerCounts, TextView myAccountName) {
		super();
		this.context = context;
		this.paramas = paramas;
		this.myAccountName = myAccountName;
		this.myViewerCounts = myViewerCounts;
	}

	public void showDialog() {
		ld = new LoaderDialog(context);
		ld.createLoadingDialog().show();
	}

	public void getResult() {
		new Thread() {
			@Override
			public void run() {
				sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
				String COOKIE_USER = sp.getString("COOKIE_USER", "");
				// An empty cookie yields the empty string, so msg.obj.toString() in handler gets
				// text on that path instead of null.
				if("".equals(COOKIE_USER)) {
					result = "";
				}else{
				Map<String, String> map = paramas;
				Map<String,Object> rads = new HashMap<String,Object>();
				rads.put("COOKIE_USER", COOKIE_USER);
				result = HttpUtils.sendPostMeth(map.get("url"), rads, "utf-8");
				}
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			ld.dismsiDialog();
			String res = msg.obj.toString();
			// With no network the parse is skipped, and source keeps whatever value an earlier
			// reply left, which then drives the label below.
			if (NetworkJudge.isNetworkConnected(context)) {
				try {
					System.out.println("--------LJH--------->"+res);
						if (SplitUtils.loginsuccess(res)) {
							ObserverJOSN observerJOSN = new ObserverJOSN();
							// 解析返回的查看者列表数据
							source = observerJOSN.getList(SplitUtils.getsource(res));
						} else {
							source = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(context, "当前网络不可用，请检查您的网络", Toast.LENGTH_LONG).show();
			}
			// For example, a parsed list of 3 viewers shows the label with 3 and stores 3; a null
			// source shows and stores 0.
			if (source != null) {
				myViewerCounts.setText("查看者  "+source.size()+"人");
				SharedUtils.viewerCounts(context, source.size());
			} else {
				myViewerCounts.setText("查看者  0人");
				SharedUtils.viewerCounts(context, 0);
			}
		}
	};

	// 用户名
	Handler handler2 = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (NetworkJudge.isNetworkConnected(context)) {
				String aString = res;
				if (aString != null) {
					// For a reply "abc,42" the label becomes "abc"; an empty reply splits into one
					// empty field, so the label is cleared.
					String[] result = aString.split(",");
					myAccountName.setText(result[0]);
				}
			} else {
				Toast.makeText(context, "当前网络不可用，请检查您的网络", Toast.LENGTH_LONG).show();
			}
		}
	};

	public void getName() {
		new Thread() {
			@Override
			public void run() {
				sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
				String COOKIE_USER = sp.getString("COOKIE_USER", "");
				if("".equals(COOKIE_USER)) {
					res = "";
				}else{
				Map<String, String> map = paramas;
				Map<String,Object> rads = new HashMap<String,Object>();
				rads.put("COOKIE_USER", COOKIE_USER);
				res = HttpUtils.sendPostMeth(map.get("url"), rads, "utf-8");
				}
				System.out.println("MyActivity:-->" + res);
				Message msg = new Message();
				System.out.println("reds=" + res);
				msg.obj = res;
				handler2.sendMessage(msg);
			}
		}.start();
	}
}
