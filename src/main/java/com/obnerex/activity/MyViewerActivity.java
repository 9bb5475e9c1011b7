/*
 * Lists trusted viewers from the server. onCreate publishes the activity in a static field, sets
 * up views and starts MyViewActivity_Handler with the viewer URL. getSource_Hndler is the public
 * entry for the response: SplitUtils checks login and extracts the payload, ObserverJOSN parses it
 * into ViewerInfo items, and ViewerAdapter shows them while the count label is updated.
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
import com.obnerex.adapter.ViewerAdapter;
import com.obnerex.application.MyApplication;
import com.obnerex.bean.ViewerInfo;
import com.obnerex.handler.MyViewActivity_Handler;
import com.obnerex.listen.MyViewerListen;
import com.obnerex.utils.NetworkJudge;
import com.obnerex.utils.ObserverJOSN;
import com.obnerex.utils.SplitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyViewerActivity extends Activity{
	private TextView back,add,viewerCounts;
	private ListView my_viewer_list;
	private MyViewerListen listen;
	private static final String VIEWER_GET="http://203.0.113.10:8888/setup/trust.php?action=get";
	/**
	 * Assigned in onCreate so other classes can call back into this screen.
	 */
	public static  MyViewerActivity instance=null;//接口对象
	private List<ViewerInfo> source;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_viewer);
		
		((MyApplication)getApplication()).addActivity(this);
		initview();
		// Runs once per creation; returning via onResume does not refresh the list.
		getsource();
		
		// Must follow initview, which creates the listener and looks up both views.
		back.setOnClickListener(listen);
		add.setOnClickListener(listen);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("MyViewer", "MyViewer is onResume");
		
	}
	private void getsource(){
		//初始化数据
		Map<String,String> params = new HashMap<String,String>();
		params.put("url", VIEWER_GET);
		//网络连接判断
		if(NetworkJudge.isNetworkConnected(this))
		{
			MyViewActivity_Handler ava = new MyViewActivity_Handler(this,params,this);
			ava.startRun();

		}
		else
			Toast.makeText(this, "当前网络不可用，请检查您的网络", Toast.LENGTH_SHORT).show();
	}
	
	//外界使用的接口
	public void getSource_Hndler(String result){
		//未登录时提示
		if(result == null)
			Toast.makeText(this, "未登录无法查看数据", Toast.LENGTH_SHORT).show();
		else{
			//先判断是否登录
			if(SplitUtils.loginsuccess(result)){
				ObserverJOSN observerJOSN = new ObserverJOSN();
				source = observerJOSN.getList(SplitUtils.getsource(result));
			}else{
				source = null;
				Toast.makeText(this, "获取信息失败", Toast.LENGTH_SHORT).show();
			}
		}
		// The adapter is rebuilt on every response, even for a null source.
		my_viewer_list.setAdapter(new ViewerAdapter(this, source));
		// Only a non-empty source updates the count, e.g. five viewers give "5"; an empty list
		// leaves the old text, and null gives "0".
		if(source != null){
			if(source.size() != 0)
				viewerCounts.setText(source.size()+"");
		}else{
			viewerCounts.setText("0");
		}
		
	}
	private void initview(){
		viewerCounts = (TextView) findViewById(R.id.my_viewer_counts);
		back = (TextView) findViewById(R.id.my_viewer_back);
		add = (TextView) findViewById(R.id.my_viewer_add);
		my_viewer_list = (ListView) this.findViewById(R.id.my_viewer_list);
		// Starts as an empty list, so a null first response still gives the adapter a list and
		// leaves the count text unchanged.
		source = new ArrayList<ViewerInfo>();
		listen = new MyViewerListen(MyViewerActivity.this);
	}
	
}
