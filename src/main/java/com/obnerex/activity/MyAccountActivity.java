/*
 * Shows and edits the current user's account. The phone number and two stored counts come from
 * SharedPreferences. getInfo asks the server for the real name and email through
 * AccountActivity_Handler, and getInfo_Handler fills the fields from the reply. The OK button
 * validates the input, then sends an update request through GeneralTask and closes the screen on
 * success.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.application.MyApplication;
import com.obnerex.asycntask.GeneralTask;
import com.obnerex.handler.AccountActivity_Handler;
import com.obnerex.listen.MyAccountListen;
import com.obnerex.utils.Match;
import com.obnerex.utils.NetworkJudge;
import com.obnerex.utils.SplitUtils;
import com.obnerex.view.ImageEditext;

import java.util.HashMap;
import java.util.Map;

public class MyAccountActivity extends Activity {
	/** 上传个人信息到服务器 & 从服务器获取个人信息 */
	private static final String SET_URL1 = "http://203.0.113.10:8888/setup/updateUser.php?username=";
	private static final String SET_URL2 = "&action=update&realname=";
	private static final String SET_URL3 = "&emailaddress=";
	private static final String PATH_URL = "http://203.0.113.10:8888/setup/updateUser.php?action=get&username=";
	
	private ImageEditext accountPhone, accountRealName, accountEmail;
	private TextView back, ok,accountNameTxt, userCount_TV, viewerCount_TV;
	private SharedPreferences sp;
	private SharedPreferences sp1;
	private SharedPreferences sp2;
	private int userCount, viewerCount;
	private String mEmail, mRealName, username;
	private MyAccountListen listen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_account);
		((MyApplication) getApplication()).addActivity(MyAccountActivity.this);
		initview();

		// 从SharedPreferences中读取手机号码
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		// Null when no login is stored. The same value is put in both request URLs and the
		// COOKIE_USER entry.
		username = sp.getString("COOKIE_USER", null);
		accountPhone.setText(username);
		// The phone number is shown but cannot be edited.
		accountPhone.setEditEnable(false);

		sp1 = getSharedPreferences("userCounts", MODE_PRIVATE);
		// Both counts show 0 when nothing has been stored.
		userCount = sp1.getInt("usercounts", 0);
		userCount_TV.setText("使用者  " + userCount + "人");

		sp2 = getSharedPreferences("viewerCounts", MODE_PRIVATE);
		viewerCount = sp2.getInt("viewercounts", 0);
		viewerCount_TV.setText("查看者  " + viewerCount + "人");

		// Must run after username is read above, because it builds the request URL from it.
		getInfo();// 从服务器获取个人信息，填入inputbox中

		listen = new MyAccountListen(MyAccountActivity.this);
		back.setOnClickListener(listen);

		/** 对EmailAddress的输入进行规范检查 */
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRealName = accountRealName.getText();
				mEmail = accountEmail.getText();

				// A name that is only Chinese passes whatever the email is. A name that is only
				// English also needs a valid email. Any other input sends nothing and shows no
				// message.
				if (Match.myOnlyChinese(mRealName)
						|| (Match.myOnlyEnglish(mRealName) && Match
								.isEmail(mEmail))) {
					/***** 将修改后的emailAddress 上传更新至服务器****/
					Map<String, String> map = new HashMap<String, String>();
					// Uri.encode percent-encodes the name and email so that spaces, & or non-ASCII
					// text do not break the query string.
					String uploadPath = SET_URL1 + username + SET_URL2
							+ Uri.encode(mRealName) + SET_URL3 + Uri.encode(mEmail);
					map.put("url", uploadPath);
					map.put("COOKIE_USER", username);
					// Without a network connection only a toast is shown and no task starts.
					if (NetworkJudge.isNetworkConnected(MyAccountActivity.this)) {
						try {
							new GeneralTask(MyAccountActivity.this) {
								@Override
								protected void onPostExecute(String aString) {
									super.onPostExecute(aString);

									Log.e("change info", aString);
									// The screen closes only after the server reports success. On
									// failure it stays open for another try.
									if (SplitUtils.loginsuccess(aString)) {
										Toast.makeText(MyAccountActivity.this, "修改成功", 2)
												.show();
										finish();
									} else {
										Toast.makeText(MyAccountActivity.this, "修改失败", Toast.LENGTH_LONG).show();
									}
								}
							}.execute(map);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(MyAccountActivity.this,"当前网络不可用，请检查您的网络",Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

	private void initview() {
		accountPhone = (ImageEditext) findViewById(R.id.my_account_phone);
		accountRealName = (ImageEditext) findViewById(R.id.my_account_realname);
		accountEmail = (ImageEditext) findViewById(R.id.my_account_email);
		accountPhone
				.setImagetitleResource(R.drawable.my_account_phone);
		accountRealName
				.setImagetitleResource(R.drawable.my_account_realname);
		accountEmail
				.setImagetitleResource(R.drawable.my_account_email);

		back = (TextView) findViewById(R.id.my_account_back);
		ok = (TextView) findViewById(R.id.my_account_ok);
		accountNameTxt=(TextView) findViewById(R.id.my_account_username_txt);
		userCount_TV = (TextView) findViewById(R.id.account_userCount);
		viewerCount_TV = (TextView) findViewById(R.id.account_viewerCount);
	}

	/** 获取当前用户的个人信息 */
	private void getInfo() {
		Map<String, String> map = new HashMap<String, String>();
		String getPath = PATH_URL + username;
		map.put("url", getPath);
		map.put("COOKIE_USER", username);
		if (NetworkJudge.isNetworkConnected(MyAccountActivity.this)) {
			AccountActivity_Handler aah = new AccountActivity_Handler(this,
					map, MyAccountActivity.this);
			aah.startRun();// 启动task
		} else {
			Toast.makeText(MyAccountActivity.this, "当前网络不可用，请检查您的网络",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Expects the reply as "realname,email". An empty reply is treated as not logged in.
	 */
	public void getInfo_Handler(String aString) {
		if ("".equals(aString)) {
			Toast.makeText(this, "未登录无法获取数据", Toast.LENGTH_SHORT).show();
		} else {
			String[] result = aString.split(",");
			accountRealName.setText(result[0]);
			accountNameTxt.setText(result[0]);
			// String.split drops trailing empty parts, so "name," has length 1 and shows the hint
			// instead of an empty email.
			if (result.length == 1)
				accountEmail.setHint("您还没有填写");
			else
				accountEmail.setText(result[1]);
		}
	}

}
