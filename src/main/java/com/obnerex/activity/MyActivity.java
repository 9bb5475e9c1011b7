/*
 * Runs the "my" page: each resume shows a locally stored user count, then has MyActivityHandler
 * fetch the viewer count and the account name into two TextViews. The account-cancel entry either
 * opens LoginActivity or re-logs in through LoginActivityHandler with the remembered username and
 * password, chosen by GoThrough, network state and the stored cookie. Four other menu entries
 * share one MyListen. The back key and the logout entry open an exit dialog whose confirm resets
 * stored counts, exits through MyApplication and wipes the stored login, account, data and cookie.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.application.MyApplication;
import com.obnerex.bean.ViewerInfo;
import com.obnerex.handler.LoginActivityHandler;
import com.obnerex.handler.MyActivityHandler;
import com.obnerex.listen.MyListen;
import com.obnerex.utils.GoThrough;
import com.obnerex.utils.NetworkJudge;
import com.obnerex.utils.SharedUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyActivity extends Activity {
	private TextView myUserCounts, myViewerCounts, myAccountName,
					 myAccount_cancel, myAccount, myPeople, myViewer,
					 myAbout, myShutDown;
	/**
	 * Reused by setCounts and setName, each pointing it at a different preference file, so it is
	 * only valid right after the assignment that precedes each read.
	 */
	private SharedPreferences sp;
	private MyListen listen;
	
	private static final String VIEWER_GET = "http://203.0.113.10:8888/setup/trust.php?action=get";
	
	private List<ViewerInfo> source;
	private String res;
	
	/**
	 * Request parameters for the two handlers; rebuilt on every resume and nulled by the
	 * account-cancel click.
	 */
	Map<String, String> params1;
	Map<String, String> params2;
	
	/**
	 * The username is appended as-is; an empty cookie user leaves the URL ending in "username=".
	 */
	private static final String PATH_URL = "http://203.0.113.10:8888/setup/updateUser.php?action=get&username=";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my);
		
		((MyApplication)getApplication()).addActivity(this);
		Log.e("My", "MyActivity is started");
		// Looks up the TextViews that setCounts and setName write to; onCreate always runs before
		// onResume, so they are ready in time.
		initview();
	}

	@Override
	protected void onResume() {
		Log.e("MyActivity", "MyActivity is onResume");
		super.onResume();
		// Called on every resume, not once, so the count and name are refetched whenever the user
		// returns to this page.
		setCounts();
		setName();
		
	}
	
	private void initview(){
		myUserCounts = (TextView) findViewById(R.id.my_user_counts);
		myViewerCounts = (TextView) findViewById(R.id.my_viewer_counts);
		
		myAccountName = (TextView) findViewById(R.id.my_name);
		myAccount_cancel = (TextView) findViewById(R.id.my_canceled_out);
		myAccount_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// Nulling these fields does not detach listeners already set on the views, and the
			// maps are rebuilt on the next resume.
			params1 = null;
			params2 = null;
			listen = null;
			source = null;

			SharedPreferences preferences = getSharedPreferences(
					"remeber", MODE_PRIVATE);
			// Remembered credentials; both fall back to empty strings if nothing was saved.
			final String username = preferences.getString("username", "");
			final String password = preferences.getString("password", "");
			// Outcomes: GoThrough false opens the login screen; offline shows a toast; online with
			// a stored cookie user opens the login screen; online without one logs in again with
			// the remembered credentials.
			if (GoThrough.isThrough(MyActivity.this)) {
				if (NetworkJudge.isNetworkConnected(MyActivity.this)) {
				if (ickelogin())
					gotologin();
				else {
					Map<String, String> params = new HashMap<String, String>();
					params.put("username", username);
					params.put("password", password);
					params.put("url", "http://203.0.113.10:8888/login/login.php");
					try {
						LoginActivityHandler lah = new LoginActivityHandler(MyActivity.this, params, username, MyActivity.this);
						lah.startRun();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				Toast.makeText(MyActivity.this, "当前网络不可用", 2).show();
			}
			}else
				gotologin();

			}
		});
		
		myAccount = (TextView) findViewById(R.id.my_account);
		myPeople = (TextView) findViewById(R.id.my_user_manage);
		myViewer = (TextView) findViewById(R.id.my_viewer_manage);
		myAbout = (TextView) findViewById(R.id.my_about);
		myShutDown = (TextView) findViewById(R.id.my_login_out);
		// One listener serves four entries, so it must tell them apart by the clicked view.
		listen = new MyListen(this);
		myAccount.setOnClickListener(listen);
		myPeople.setOnClickListener(listen);
		myViewer.setOnClickListener(listen);
		myAbout.setOnClickListener(listen);
		myShutDown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showExitDialog();
				
			}
		});
		
	}
	private void gotologin(){
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}
	//设置数量
	private void setCounts() {
		sp = this.getSharedPreferences("userCounts", Context.MODE_PRIVATE);
		// Defaults to 0 when never stored, giving "使用者  0人".
		int usercounts = sp.getInt("usercounts", 0);
		myUserCounts.setText("使用者  " + usercounts + "人");
		
		//网络连接判断
		if (NetworkJudge.isNetworkConnected(this)) {
			params1 = new HashMap<String, String>();
			params1.put("url", VIEWER_GET);
			try {
				// The handler is handed both TextViews and returns nothing here, so any display
				// update happens inside it; showDialog is called before getResult.
				MyActivityHandler mah = new MyActivityHandler(
						this, params1, myViewerCounts, myAccountName);
				mah.showDialog();
				mah.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "当前网络不可用，请检查您的网络",
					Toast.LENGTH_LONG).show();
		}
	}
	//设置帐号
	private void setName(){
		sp = this.getSharedPreferences("cookie", Context.MODE_PRIVATE);
		// Empty when no cookie user is stored; the request is still sent in that case.
		String username = sp.getString("COOKIE_USER", "");
		
		//网络连接判断
		if (NetworkJudge.isNetworkConnected(this)) {
			params2 = new HashMap<String, String>();
			params2.put("url", PATH_URL + username);
			// The username travels twice: in the query string and as its own map entry.
			params2.put("COOKIE_USER", username);
			try {
				// A separate handler instance from the one in setCounts; it calls getName without
				// showDialog.
				MyActivityHandler mah = new MyActivityHandler(
						this, params2, myViewerCounts, myAccountName);
				mah.getName();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "当前网络不可用，请检查您的网络",
					Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key stops the default finish, so leaving always goes through the
		// dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//退出弹窗
	public void showExitDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(getParent()).create();
		dialog.show();
		Window window = dialog.getWindow();
		// The custom layout is set only after show(), because the dialog installs its own layout
		// when first shown and would replace one set earlier.
		window.setContentView(R.layout.alert_exit);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		TextView ok = (TextView) window.findViewById(R.id.exit_ok);
		TextView cancel = (TextView) window.findViewById(R.id.exit_cancel);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				// Counts go to 0 first, then this activity finishes and MyApplication exits, then
				// the login state, account fields, user data ("0" each) and cookie are cleared, so
				// the next start finds no session.
				SharedUtils.viewerCounts(MyActivity.this, 0);
				SharedUtils.userCounts(MyActivity.this, 0);
				MyActivity.this.finish();
				((MyApplication)MyActivity.this.getApplication()).exit();
				
				//清除登入
				SharedUtils.loginState(MyActivity.this, false);
				SharedUtils.userAccount(MyActivity.this, null, null, null, null);
				SharedUtils.userData(MyActivity.this, "0", "0", "0", "0");
				SharedUtils.setUserCookie(MyActivity.this, "");
				
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	
	
	private void showShutDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alert_shutdown);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		TextView cancel = (TextView) window.findViewById(R.id.shutdown_cancel);
		TextView OK = (TextView) window.findViewById(R.id.shutdown_ok);
		OK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				MyActivity.this.finish();
				SharedUtils.viewerCounts(MyActivity.this, 0);
				SharedUtils.userCounts(MyActivity.this, 0);
				if (LoginActivity.instance != null)
					LoginActivity.instance.finish();
				if (FrameActivity.instance != null) {
					FrameActivity.instance.finish();
					//清除登入
					SharedUtils.loginState(MyActivity.this, false);
					SharedUtils.userAccount(MyActivity.this, null, null, null, null);
					SharedUtils.userData(MyActivity.this, "0", "0", "0", "0");
					SharedUtils.setUserCookie(MyActivity.this, "");
					
					Intent intent = new Intent(MyActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyUp(keyCode, event);

	}
	/**
	 * True when a cookie user is stored: "" gives false, any other value gives true.
	 */
	public Boolean ickelogin() {
		SharedPreferences preferences = getSharedPreferences(
				"cookie", MODE_PRIVATE);

		String COOKIE_USER = preferences.getString("COOKIE_USER", "");
		Boolean flag = true;
		if ("".equals(COOKIE_USER))
			flag = false;
		return flag;
	}
	
}
