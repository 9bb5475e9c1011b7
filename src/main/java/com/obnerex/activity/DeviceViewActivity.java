/*
 * Shows the current user's device name and account as two read-only fields. onCreate registers the
 * activity with MyApplication and, if the network is up, asks DeviceView_HAndler to fetch the
 * device list. getsource_Handler receives the response, parses it with DeviceJSON into list, and
 * always calls getlistdata. getlistdata loads the saved username, resolves the name through updata
 * and fills the fields. When offline only a toast appears, and the fields stay empty.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.application.MyApplication;
import com.obnerex.bean.DeviceInfo;
import com.obnerex.handler.DeviceView_HAndler;
import com.obnerex.utils.DeviceJSON;
import com.obnerex.utils.NetworkJudge;
import com.obnerex.utils.SplitUtils;
import com.obnerex.view.ImageEditext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceViewActivity extends Activity {
	private ImageEditext device_name,device_ma;
	private static final String DEVICE_GET="http://203.0.113.10:8888/setup/device.php?action=get";
	private String name;//设备名称
	private String ma;//设备ma
	private List<DeviceInfo> list;
	private SharedPreferences sp_ma;
	private SharedPreferences sp;
	private String username;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_shebei);
		((MyApplication) getApplication()).addActivity(this);
		init_view();
		getsource();
	}
	/**
	 * Scans the whole list, so the last entry whose trimmed getdName equals the username wins.
	 * With no match, or a null list, name keeps its previous value, which starts as null.
	 */
	private void updata() {
		if (list!=null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getdName().trim().equals(username.trim())) {
					name=list.get(i).getUserName();
				}
			}
		}
	}
	private void getlistdata() {
		sp=getSharedPreferences("userAccount", MODE_PRIVATE);
		// The username must be loaded before updata runs, because the match compares against it.
		username=sp.getString("username", "");
		updata();
		ma=sp.getString("account", "");
		
		up_device_name();
	}
	private void init_view() {
		device_name=(ImageEditext)findViewById(R.id.my_shebei_name);
		device_name.setImagetitleResource(R.drawable.ic_shebei_name);
		device_ma=(ImageEditext)findViewById(R.id.my_shebei_ma);
		device_ma.setImagetitleResource(R.drawable.ic_shebei_ma);
	}
	public void up_device_name() {
		device_name.setText(name);
		// Both fields are filled and then locked, so the screen is display-only.
		device_name.setEditEnable(false);
		device_ma.setText(ma);
		device_ma.setEditEnable(false);
	}
	public void myclick_exit(View v){
		finish();
	}
	private void getsource() {
		Map<String, String>params = new HashMap<String, String>();
		params.put("url", DEVICE_GET);
		if (NetworkJudge.isNetworkConnected(this)) {
			DeviceView_HAndler avh = new DeviceView_HAndler(this,params, this);
			avh.startRun();
		}else {
			Toast.makeText(this, "当前网络不可用，请检查您的网络", Toast.LENGTH_LONG).show();
		}
	}
	public void getsource_Handler(String result) {
		// A null result leaves list unchanged. A failed login check sets it to null. In every case
		// getlistdata still runs and refreshes the fields.
		if (result == null) {
			Toast.makeText(this, "未登录没有数据", Toast.LENGTH_LONG).show();
		} else if (SplitUtils.loginsuccess(result)) {//正常返回
			DeviceJSON deviceJSON = new DeviceJSON();
			list=deviceJSON.getList(SplitUtils.getsource(result));	
		} else {
			list=null;
			Toast.makeText(this, "获取信息失败", Toast.LENGTH_LONG).show();
		}
		getlistdata();
	}
}
