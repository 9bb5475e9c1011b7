/*
 * Loads pressure records from the server for DataActivity in the same way ChartActivityHandler
 * does, but it hands a possibly null list to act.addInfo. The constructor shows the loading
 * dialog, and start posts the stored COOKIE_USER on a worker thread. The Handler closes the
 * dialog, decides from the reply's ampersand-separated first field whether to show a toast, clear
 * the list or parse it, and then always calls addInfo.
 */
package com.obnerex.handler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnerex.activity.DataActivity;
import com.obnerex.bean.PressureInfo;
import com.obnerex.httputils.HttpUtils;
import com.obnerex.utils.NetworkJudge;
import com.obnerex.utils.PressureJSON;
import com.obnerex.utils.SplitUtils;
import com.obnerex.view.LoaderDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataActivityHandler {

	private LoaderDialog ld;
	private ProgressDialog pd ;
	private String result;
	/**
	 * Starts null. It is set to null again after a reply whose first field is 1 or a failed
	 * loginsuccess check, and it is left untouched on the offline, error-toast and exception
	 * paths, so addInfo must accept null.
	 */
	private List<PressureInfo> sourcelist;
	private SharedPreferences sp;
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			ld.dismsiDialog();
			if (NetworkJudge.isNetworkConnected(context)) {
				try {
					if(result==null)
						Toast.makeText(context, "未登录无法获取数据", Toast.LENGTH_LONG).show();
					else {
						if(result.split("&")[0].equals("error"))
							Toast.makeText(context, result.split("&")[1], Toast.LENGTH_LONG).show();
						else if(result.split("&")[0].equals("1")){
							System.out.println("啦啦啦啦啦啦阿拉拉阿拉啦啦啦啦");
							sourcelist=null;
						}
						else
						{
							System.out.println("-----------result------------->"+result);
							String json = SplitUtils.getdate(result);
							if (SplitUtils.loginsuccess(result)) {
								if (json != null) {
									// This empty list is replaced at once by the list getlist
									// returns.
									sourcelist = new ArrayList<PressureInfo>();
									PressureJSON pressureJSON = new PressureJSON();
									System.out.println("----------SplitUtils.getsource(result)------->"+SplitUtils.getsource(result));
									sourcelist = pressureJSON.getlist(SplitUtils.getsource(result));
								}
							} else {
								sourcelist=null;
								Toast.makeText(context, "没有更多数据了", Toast.LENGTH_LONG).show();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(context, "当前网络不可用，请检查您的网络", Toast.LENGTH_LONG).show();
			}
			// Called on every path once the dialog is closed, so the activity hears back exactly
			// once per start.
			act.addInfo(sourcelist);
			System.out.println("????????????????????????????????");
		}
	};
	private Context context;
	private Map<String, String> hashmap;
	private DataActivity act;
	public DataActivityHandler(Context context, Map<String, String> hashmap,DataActivity act) {
		this.context = context;
		this.hashmap = hashmap;
		this.act = act;
		ShowDialog();
	}

	private void ShowDialog() {
		ld=new LoaderDialog(context);
		ld.createLoadingDialog().show();
	}

	public void start() {
		new Thread() {

			public void run() {
				sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
				String COOKIE_USER = sp.getString("COOKIE_USER", "");
				// 添加到服务器的 map
				Map<String, String> map = hashmap;
				Map<String, Object> rads = new HashMap<String, Object>();
				rads.put("COOKIE_USER", COOKIE_USER);
				// An empty cookie skips the request, and the Handler then shows the not-logged-in
				// toast.
				if("".equals(COOKIE_USER)) {
					result=null;
				}else {
					result = HttpUtils.sendPostMeth(map.get("url"), rads,
							"utf-8");
				}
				System.out.println("DataActivity="+result);
				Message msg = handler.obtainMessage();
				msg.obj = result;
				handler.sendMessage(msg);
			};
		}.start();
	}
}
