/*
 * Shows a title-less form with three numeric ImageEditext fields, labelled by image, for high
 * pressure, low pressure and heart rate. Both the cancel and ok buttons share one InsertDataListen
 * built with this activity, so that listener decides what each button does. Touches that reach the
 * activity itself hide the soft keyboard.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.listen.InsertDataListen;
import com.obnerex.view.ImageEditext;

public class DataInsertActivity extends Activity {

	private ImageEditext insertHigh,insertLow,insertHeart;
	private TextView cancel,ok;
	private InsertDataListen listen;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting the window feature must come before setContentView, or the platform rejects
		// it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_datainsert);
		initview();
		listen =new InsertDataListen(this);
		
		cancel.setOnClickListener(listen);
		ok.setOnClickListener(listen);
	}

	private void initview() {
		//高压
		insertHigh=(ImageEditext)findViewById(R.id.insert_highPre);
		insertHigh.setImagetitleResource(R.drawable.insert_high);
		// Each field is switched to numeric input, so only digits can be typed.
		insertHigh.setInputTypeNumber(true);
		//低压
		insertLow=(ImageEditext)findViewById(R.id.insert_lowPre);
		insertLow.setImagetitleResource(R.drawable.insert_low);
		insertLow.setInputTypeNumber(true);
		//心率
		insertHeart=(ImageEditext)findViewById(R.id.insert_heartBeat);
		insertHeart.setImagetitleResource(R.drawable.insert_heart);
		insertHeart.setInputTypeNumber(true);
		//取消
		cancel=(TextView)findViewById(R.id.insert_cancel);
		//确定
		ok=(TextView)findViewById(R.id.insert_ok);
	}
	/**
	 * Runs only for touches that no child view consumed. The keyboard is hidden using the focused
	 * view's window token, and the event is then passed to the default handling.
	 */
	public boolean onTouchEvent(MotionEvent event) 
	{ 
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		im.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		return super.onTouchEvent(event); 
	}
	
	
}
