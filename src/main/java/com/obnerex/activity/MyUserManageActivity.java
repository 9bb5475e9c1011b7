/*
 * Lists devices from the server. onCreate publishes the activity in a static field, sets up views,
 * takes an account list from MyApplication and starts MyUserManageActivity_handler with the device
 * URL. getsource_Handler is the public entry for the raw response: SplitUtils checks login and
 * extracts the payload, DeviceJSON turns it into DeviceInfo items, and DeveiceAdapter shows them
 * with the count view and account list.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.adapter.DeveiceAdapter;
import com.obnerex.application.MyApplication;
import com.obnerex.bean.DeviceInfo;
import com.obnerex.bean.UserInfo;
import com.obnerex.handler.MyUserManageActivity_handler;
import com.obnerex.listen.MyUserListen;
import com.obnerex.utils.DeviceJSON;
import com.obnerex.utils.NetworkJudge;
import com.obnerex.utils.SplitUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyUserManageActivity extends Activity{
	private TextView back,add,userCounts;
	private ListView my_user_list;
	private MyUserListen listen;
	private List<UserInfo> list_acc;
	private List<DeviceInfo> list;
	/**
	 * Set in onCreate so other classes can reach this screen through the class.
	 */
	public static  MyUserManageActivity instance=null;//接口对象
	
	
	private static final String DEVICE_GET="http://203.0.113.10:8888/setup/device.php?action=get";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_user);
		
		((MyApplication)getApplication()).addActivity(this);
		initview();
		// Fetched only in onCreate, not onResume, so returning here does not reload the list.
		getsource();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("MyUserManage", "MyUserManage is onResume");
		
	}
	private void getsource(){
		//初始化数据
		Map<String,String> params = new HashMap<String,String>();
		params.put("url", DEVICE_GET);
		
		//网络连接判断
		if(NetworkJudge.isNetworkConnected(this)){
			MyUserManageActivity_handler mmah = new MyUserManageActivity_handler(this,params,this);
			mmah.startRun();

		}else
			Toast.makeText(this, "当前网络不可用，请检查您的网络", Toast.LENGTH_LONG).show();
	}
	//让列表显示出来
	//外界调用的接口
	public void getsource_Handler(String result){
		
		// An empty response means not logged in; the list keeps its previous value, null on first
		// load.
		if("".equals(result))
			Toast.makeText(this, "未登录无法获取数据", Toast.LENGTH_SHORT).show();
		else{
			//判断登录
			if(SplitUtils.loginsuccess(result)){
				DeviceJSON deviceJSON = new DeviceJSON();
				list = deviceJSON.getList(SplitUtils.getsource(result));
			}
			else{
				list = null;
				Toast.makeText(this, "获取信息失败", Toast.LENGTH_SHORT).show();
			}
		}
		// The adapter is built even when the list is null and also receives the count view and the
		// account list.
		my_user_list.setAdapter(new DeveiceAdapter(this, list, userCounts,list_acc));
		
		// Only a non-empty list sets the count, e.g. three devices give "3"; an empty list leaves
		// the old text, and null gives "0".
		if(list != null){
			if(list.size() != 0)
				userCounts.setText(list.size()+"");
		}else{
				userCounts.setText("0");
		}
	}
	private void initview(){
		listen = new MyUserListen(MyUserManageActivity.this);
		userCounts = (TextView) findViewById(R.id.my_userManage_counts);
		back = (TextView) findViewById(R.id.my_user_back);
		add = (TextView) findViewById(R.id.my_user_add);
		back.setOnClickListener(listen);
		add.setOnClickListener(listen);
		my_user_list = (ListView) this.findViewById(R.id.my_user_list);
		
		MyApplication app = (MyApplication) getApplication();
		// The account list is taken from the shared application object, not fetched here.
		list_acc = app.getList();
	}

}
