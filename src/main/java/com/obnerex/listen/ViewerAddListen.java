/*
 * Handles the add-viewer screen. Confirm sends the entered phone number to the trust endpoint
 * through GeneralTask, and cancel closes the Activity. On success, both this Activity and any open
 * MyViewerActivity are finished. Otherwise the server's message from SplitUtils.getsource is
 * shown.
 */
package com.obnerex.listen;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.activity.MyViewerActivity;
import com.obnerex.asycntask.GeneralTask;
import com.obnerex.utils.SplitUtils;
import com.obnerex.view.ImageEditext;

import java.util.HashMap;
import java.util.Map;

public class ViewerAddListen implements View.OnClickListener {

	private static final String ADD_VIEWER_PATH = "http://203.0.113.10:8888/setup/trust.php?action=set&other=";
	private Context context;
	private ImageEditext vieweradd_phone;
	

	public ViewerAddListen(Context context) {
		this.context = context;
		vieweradd_phone=(ImageEditext) ((Activity)context).findViewById(R.id.vieweradd_phone);
	}

	@Override
	public void onClick(View v) {
		String respon = null;
		int btnId = v.getId();
		String result=null;
		Map<String, String> params=null;
		switch (btnId) {
		case R.id.vieweradd_ok:
			respon = vieweradd_phone.getText().toString();
			System.out.println("-------respon------->" + respon);
			params = new HashMap<String, String>();
			// The phone text is appended as it stands, without trimming or URL encoding.
			params.put("url", ADD_VIEWER_PATH+respon);
			new GeneralTask(context) {
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					System.out.println("-----result-------->" + result);
					// The result goes straight to SplitUtils.loginsuccess, so how a null result is
					// handled depends on that method.
					if (SplitUtils.loginsuccess(result)) {
						Toast.makeText(context, "添加成功", Toast.LENGTH_LONG).show();
						((Activity) context).finish();
						if(MyViewerActivity.instance!=null){
							MyViewerActivity.instance.finish();
						}
					} else {
						Toast.makeText(context, SplitUtils.getsource(result),
								Toast.LENGTH_LONG).show();
					}
				}
			}.execute(params);
			break;
		case R.id.vieweradd_cancel:
			((Activity) context).finish();
			break;
		default:
			break;
		}

	}

}
