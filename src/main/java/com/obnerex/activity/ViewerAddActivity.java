/*
 * Shows a screen with a numeric input capped at 11 characters and cancel and confirm buttons.
 * onCreate inflates the layout and registers the activity with the application object. It then
 * looks up the views and hands both button clicks to one ViewerAddListen built from this activity,
 * so initview has to run before the listeners are attached.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.application.MyApplication;
import com.obnerex.listen.ViewerAddListen;
import com.obnerex.view.ImageEditext;

public class ViewerAddActivity extends Activity{

	private TextView cancel;  //取消按钮
	private TextView ok;  //确定按钮
	private ImageEditext viewerAddPhone;  //输入框
	/**
	 * One listener object serves both buttons, so it tells them apart when a click arrives.
	 */
	private ViewerAddListen listen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, otherwise the platform throws
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vieweradd);
		((MyApplication)getApplication()).addActivity(ViewerAddActivity.this);
		initview();
		
		listen=new ViewerAddListen(this);
		
		cancel.setOnClickListener(listen);
		ok.setOnClickListener(listen);
	}

	private void initview() {
		cancel=(TextView) findViewById(R.id.vieweradd_cancel);
		ok=(TextView) findViewById(R.id.vieweradd_ok);
		viewerAddPhone=(ImageEditext) findViewById(R.id.vieweradd_phone);
		// Together with the next line this restricts entry to at most 11 characters typed on a
		// number keyboard.
		viewerAddPhone.setMaxLength(11);
		viewerAddPhone.setInputTypeNumber(true);
	}
}
