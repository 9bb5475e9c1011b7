/*
 * AsyncTask that posts a bitmap, as PNG bytes in Base64 text, to the given URL together with the
 * stored login cookie. Back on the main thread it either refreshes HomeActivity's avatar and user
 * list or shows the server's error in a toast.
 */
package com.obnerex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import com.obnerex.httputils.HttpUtils;
import com.obnerex.utils.PictureTurn;
import com.obnerex.utils.SplitUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传裁剪后的头像，成功后刷新用户列表
 */
public class Http_Drawer extends AsyncTask<Bitmap, Void, String> {
	private String url;
	private Context context;
	private HomeActivity act;

	public Http_Drawer(String url, Context context, HomeActivity act) {
		this.url = url;
		this.context = context;
		this.act = act;
	}

	@Override
	protected String doInBackground(Bitmap... bitmaps) {
		SharedPreferences sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
		Map<String, Object> rads = new HashMap<String, Object>();
		rads.put("COOKIE_USER", sp.getString("COOKIE_USER", ""));
		// NO_WRAP keeps the Base64 on one line so it stays a single form value. Only the first
		// bitmap is sent.
		rads.put("picture", Base64.encodeToString(PictureTurn.Bitmap2Bytes(bitmaps[0]), Base64.NO_WRAP));
		return HttpUtils.sendPostMeth(url, rads, "utf-8");
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// HttpUtils marks failures as error&reason, so for example error&网络连接失败 shows the toast
		// 网络连接失败; any other reply is treated as success.
		if (!result.split("&")[0].equals("error")) {
			act.upBitmap(SplitUtils.getImg_path(result));
			act.getuserList();
		} else {
			Toast.makeText(context, result.split("&")[1], Toast.LENGTH_LONG).show();
		}
	}
}
