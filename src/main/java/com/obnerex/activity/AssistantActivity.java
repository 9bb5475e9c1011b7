/*
 * Shows the assistant grid and sends clicks on four image buttons to one shared AssistantListen.
 * It also turns the Back key into an exit confirmation dialog. onCreate sets the layout, registers
 * with MyApplication, then runs initview before setviewonclick. Confirming the exit closes this
 * screen and resets the counts, login state, account, user data and cookie stored through
 * SharedUtils. Only then does it ask MyApplication to exit.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.application.MyApplication;
import com.obnerex.listen.AssistantListen;
import com.obnerex.utils.SharedUtils;

public class AssistantActivity extends Activity {

	private TextView assistant_chart;
	private TextView assistant_data;
	private TextView assistant_encyclopedias;
	private TextView assistant_seedoctor;
	private TextView assistant_treatment;
	private ImageView iv_assistant_seedoctor;
	private ImageView iv_assistant_treatment;
	private TextView assistant_shequ;
	private TextView assistant_notice;
	private TextView assistant_buy;
	private TextView assistant_buytao;
	
	private AssistantListen assistantListen;

	private ImageView iv_notic;
	private ImageView iv_tubiao;
	private ImageView iv_data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-title feature has to be requested before setContentView, or Android throws when
		// it is applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.item_gridview);
		
	 	((MyApplication) getApplication()).addActivity(AssistantActivity.this); // 退出程序需要
		
		Log.e("Assis", "AssistantActivity is onCreate.");
		
		initview();
		
		setviewonclick();
		
	}

	/**
	 * 设置点击监听
	 */
	private void setviewonclick() {
		// All four views share the AssistantListen created in initview, so this must run after
		// initview or the listener set here would be null.
		iv_data.setOnClickListener(assistantListen);
		iv_tubiao.setOnClickListener(assistantListen);
		iv_notic.setOnClickListener(assistantListen);
		iv_assistant_treatment.setOnClickListener(assistantListen);
	
	}

	/**
	 * 初始化ui
	 */
	private void initview() {
		iv_data = (ImageView) findViewById(R.id.iv_assis_data);
		iv_tubiao = (ImageView) findViewById(R.id.iv_assis_tubiao);
		iv_notic = (ImageView) findViewById(R.id.iv_assis_notic);
		iv_assistant_treatment = (ImageView) findViewById(R.id.iv_assic_kepu);
		
		assistantListen = new AssistantListen(this);
	}
	
	
	/**
	 * 设置监听返回键弹出对话框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the default finish never runs. Every other key goes to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog(); // 点击返回事件调用提示框
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void showExitDialog(){

		// The dialog uses the parent activity as its context, which exists only when this activity
		// is hosted inside another one.
		final AlertDialog dialog = new AlertDialog.Builder(AssistantActivity.this.getParent()).create();
		dialog.show();
		Window window = dialog.getWindow();
		// The custom layout replaces the window content after show(), and setLayout then stretches
		// the dialog to fill the screen both ways.
		window.setContentView(R.layout.alert_exit);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT); // 宽高

		TextView exit_ok = (TextView) window.findViewById(R.id.exit_ok);
		TextView exit_cancel = (TextView) window.findViewById(R.id.exit_cancel);

		exit_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is cancelled first so it is not left attached to a window that is
				// finishing.
				dialog.cancel();

				AssistantActivity.this.finish();
				
				// Counts go to 0, login state to false, the four account fields to null, the four
				// user data values to "0" and the cookie to empty. This resets the stored session
				// before MyApplication exits.
				SharedUtils.viewerCounts(AssistantActivity.this, 0);
				SharedUtils.userCounts(AssistantActivity.this, 0);

				SharedUtils.loginState(AssistantActivity.this, false);
				SharedUtils.userAccount(AssistantActivity.this, null,
						null, null, null);
				SharedUtils.userData(AssistantActivity.this, "0", "0", "0", "0");
			
				SharedUtils.setUserCookie(AssistantActivity.this, "");
				
				((MyApplication) AssistantActivity.this.getApplication()).exit();
			}
		});

		exit_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only dismisses the dialog, and the activity stays open.
				dialog.cancel();

			}
		});

	}
	
}
