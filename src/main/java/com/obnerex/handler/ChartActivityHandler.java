/*
 * Loads pressure records from the server for ChartActivity. Constructing it shows a loading
 * dialog. startRun posts the stored COOKIE_USER to params' url on a worker thread, then messages
 * the Handler. The Handler dismisses the dialog, checks connectivity and the reply, and parses the
 * records through SplitUtils and PressureJSON. It always ends by handing the list to
 * act.doSomeThing, reading the reply from the shared result field rather than msg.obj.
 */
package com.obnerex.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnerex.activity.ChartActivity;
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

public class ChartActivityHandler {
	private LoaderDialog ld;
	private String result;
	private SharedPreferences sp;
	/**
	 * Starts empty and is replaced only by a successful parse, so on every toast or error path
	 * doSomeThing gets the previous list, which is empty on first use.
	 */
	private List<PressureInfo> list = new ArrayList<PressureInfo>();
	Handler handler = new Handler() {

		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			ld.dismsiDialog();
			// Connectivity is checked only after the request has finished; when offline, a toast
			// is shown and the reply is ignored.
			if (NetworkJudge.isNetworkConnected(context)) {
				try {
					// A null result means there was no stored cookie, because startRun skips the
					// request in that case.
					if(result==null)
					Toast.makeText(context, "未登录无法获取数据", Toast.LENGTH_SHORT).show();
					else {
						// A reply shaped as error&text shows the part after the first ampersand as
						// a toast.
						if(result.split("&")[0].equals("error"))
							Toast.makeText(context, result.split("&")[1], Toast.LENGTH_LONG).show();
						else {
							System.out.println("-----------result------------->"+result);
							String json = SplitUtils.getdate(result);
							// loginsuccess chooses between parsing and the no-more-data toast; the
							// getdate value only guards against null, while the records come from
							// getsource.
							if (SplitUtils.loginsuccess(result)) {
								if (json != null) {
									PressureJSON pressureJSON = new PressureJSON();
									System.out.println("----------SplitUtils.getsource(result)------->"+SplitUtils.getsource(result));
									String jsonarray=SplitUtils.getsource(result);
									list = pressureJSON.getlist(jsonarray);
									System.out.println(list.size()+"_______________________________");
								}
							} else {
								Toast.makeText(context, "没有更多数据了", Toast.LENGTH_LONG).show();
							}
						}
						
					}
				} catch (Exception e) {
					// Parse failures are printed and swallowed, which leaves list unchanged.
					e.printStackTrace();
				}
			} else {
				Toast.makeText(context, "当前网络不可用，请检查您的网络", Toast.LENGTH_LONG).show();
			}
			act.doSomeThing(list);
		};

	};
	private Context context;
	private Map<String, String> params;
	private ChartActivity act;
	public ChartActivityHandler(Context context,Map<String, String> params,	ChartActivity act) {
		this.context = context;
		this.params = params;
		this.act = act;
		ShowDialog();
	}
	private void ShowDialog() {
		ld=new LoaderDialog(context);
		ld.createLoadingDialog().show();
	}

	public void startRun() {
		new Thread() {
			public void run() {
				sp =context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
				String COOKIE_USER = sp.getString("COOKIE_USER", "");
				// 添加到服务器的 map
				Map<String, String> map = params;
				Map<String, Object> rads = new HashMap<String, Object>();
				rads.put("COOKIE_USER",	COOKIE_USER);
				if("".equals(COOKIE_USER))
				{
					result = null;
				}
				else
					result = HttpUtils.sendPostMeth(map.get("url"), rads,"utf-8");
				Message msg = handler.obtainMessage();
				msg.obj = result;
				handler.sendMessage(msg);
			};
		}.start();
	}
}
