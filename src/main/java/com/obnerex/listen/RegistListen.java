/*
 * Handles clicks on a registration screen: requesting a verification code, going back, and
 * submitting the form. The constructor looks up the form's fields from the Activity and creates a
 * RegistOnFocusListen, whose per-field flags decide whether a submission goes ahead. Requesting a
 * code sends the phone number through CheckPhoneTask and starts a 180-second countdown that keeps
 * the code button disabled. Submitting reads and trims every field, locks the fields against
 * focus, checks the flags in a fixed order and then posts the values through RegisterTask. The
 * context must be an Activity, since it is cast for view lookups and for finish().
 */
package com.obnerex.listen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.asycntask.CheckPhoneTask;
import com.obnerex.asycntask.RegisterTask;
import com.obnerex.utils.NetworkJudge;
import com.obnerex.utils.SplitUtils;
import com.obnerex.view.ImageEditext;

import java.util.HashMap;
import java.util.Map;

public class RegistListen implements View.OnClickListener {
	Context context;
	private static final String GETVERSION_URL = "http://203.0.113.10:8888/login/verification.php?action=send";
	private static final String REGIST_URL = "http://203.0.113.10:8888/login/register.php?action=submit";
	private String username;
	private String password;
	private String agnword;
	private String realname;
	private String verification;
	private boolean phoneChecked = false;
	private boolean verificationChecked = false;
	private boolean realNameChecked = false;
	private boolean passwordChecked = false;
	private boolean passwordConfirmed = false;
	/**
	 * Source of the validation flags checked on submit. Only its own onFocusChange sets them, so
	 * they reflect the fields only when this same instance is the one registered on them.
	 */
	private RegistOnFocusListen focus;

	private TextView btn_getver;
	private ImageEditext phoneNum;
	private ImageEditext verTxt;
	private ImageEditext mRealName;
	private ImageEditext pwd;
	private ImageEditext pwd02;

	/**
	 * One countdown serves every code request. It keeps the code button disabled until onFinish
	 * makes it clickable again.
	 */
	private TimeCount timer;

	public RegistListen(Context context) {
		this.context = context;
		focus = new RegistOnFocusListen(context);

		btn_getver = (TextView) ((Activity) context)
				.findViewById(R.id.register_getver);
		phoneNum = (ImageEditext) ((Activity) context)
				.findViewById(R.id.register_phoneNum);
		verTxt = (ImageEditext) ((Activity) context)
				.findViewById(R.id.register_verTxt);
		mRealName = (ImageEditext) ((Activity) context)
				.findViewById(R.id.register_realname);
		pwd = (ImageEditext) ((Activity) context)
				.findViewById(R.id.register_pwd);
		pwd02 = (ImageEditext) ((Activity) context)
				.findViewById(R.id.register_pwd02);

		// The countdown runs for 180000 ms in total and ticks every 1000 ms, so the button counts
		// down the remaining seconds for three minutes.
		timer = new TimeCount(180000, 1000);

	}

	public boolean isPhoneChecked() {
		return phoneChecked;
	}

	public void setPhoneChecked(boolean phoneChecked) {
		this.phoneChecked = phoneChecked;
	}

	public boolean isVerificationChecked() {
		return verificationChecked;
	}

	public void setVerificationChecked(boolean verificationChecked) {
		this.verificationChecked = verificationChecked;
	}

	public boolean isRealNameChecked() {
		return realNameChecked;
	}

	public void setRealNameChecked(boolean realNameChecked) {
		this.realNameChecked = realNameChecked;
	}

	public boolean isPasswordChecked() {
		return passwordChecked;
	}

	public void setPasswordChecked(boolean passwordChecked) {
		this.passwordChecked = passwordChecked;
	}

	public boolean isPasswordConfirmed() {
		return passwordConfirmed;
	}

	public void setPasswordConfirmed(boolean passwordConfirmed) {
		this.passwordConfirmed = passwordConfirmed;
	}

	/**
	 * Dispatches on the clicked view's id. Without a network, both the code request and the
	 * submission stop at a toast before any field is read.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_getver:
			if (NetworkJudge.isNetworkConnected(context)) {
				if (versionisok()) {
					Map<String, String> params = new HashMap<String, String>();
					// The key here is userName, while the submit request uses username.
					params.put("userName", username);
					params.put("url", GETVERSION_URL);
					Log.e("", username + "");
					// 验证码只发到手机，由服务器在提交时核对
					new CheckPhoneTask(context) {
						@Override
						protected void onPostExecute(String result) {
							super.onPostExecute(result);

							Log.e("result is ", "" + result);

							// On success, cancel() stops any countdown in progress before start()
							// below. On failure, the countdown starts without that cancel.
							if (SplitUtils.loginsuccess(result)) {
								Log.e("", "get verification successfully!");
								timer.cancel();
							}
							// Whatever the result, the button is made unclickable and shown in its
							// normal blue style until TimeCount.onFinish restores it.
							timer.start();
							btn_getver.setClickable(false);
							btn_getver.setBackgroundResource(R.drawable.btn_blue_normal);
						}
					}.execute(params);
				} else {
					Toast.makeText(context, "您填写的手机号有误", 2)
							.show();
				}

			} else {
				Toast.makeText(context, "当前网络不可用请检查您的网络",
						2).show();
			}

			break;
		case R.id.register_back:
			((Activity) context).finish();
			break;
		case R.id.register_ok:
			if (NetworkJudge.isNetworkConnected(context)) {
				// usercanregist fills the username, password, realname and verification members
				// that the request below sends. It fails if any field, including the confirmation,
				// is empty.
				if (usercanregist()) {

					// The fields stay locked while the flags are checked and the request runs.
					// Every early exit below, and the request callback, turn focus back on.
					setFocusable(false);

					// Only the first failing flag is reported, in the order phone, code, name,
					// password, confirmation. Each break leaves the whole switch.
					if (!focus.isPhoneChecked() || !focus.isVerificationChecked() || !focus.isRealNameChecked()
							|| !focus.isPasswordChecked() || !focus.isPasswordConfirmed()) {

						if (!focus.isPhoneChecked()) {
							setFocusable(true);
							Toast.makeText(context, "手机号输入有问题",
									Toast.LENGTH_LONG).show();
							break;
						}
						if (!focus.isVerificationChecked()) {
							setFocusable(true);
							Toast.makeText(context, "验证码不正确",
									Toast.LENGTH_LONG).show();
							break;
						}
						if (!focus.isRealNameChecked()) {
							setFocusable(true);
							Toast.makeText(context, "姓名输入有问题",
									Toast.LENGTH_LONG).show();
							break;
						}
						if (!focus.isPasswordChecked()) {
							setFocusable(true);
							Toast.makeText(context, "密码输入有问题",
									Toast.LENGTH_LONG).show();
							break;
						}
						if (!focus.isPasswordConfirmed()) {
							setFocusable(true);
							Toast.makeText(context, "两次输入的密码不一致",
									Toast.LENGTH_LONG).show();
							break;
						}

					} else {
						Map<String, String> params = new HashMap<String, String>();
						params.put("username", username);
						params.put("password", password);
						params.put("realName", realname);
						params.put("verification", verification);
						params.put("url", REGIST_URL);

						// A first '&'-separated token of error means the request failed. Otherwise
						// SplitUtils.loginsuccess decides: success finishes the Activity, and
						// failure shows the text from SplitUtils.getsource. A null result shows
						// nothing, though the fields are already re-enabled.
						new RegisterTask(context) {
							@Override
							protected void onPostExecute(String result) {
								super.onPostExecute(result);
								setFocusable(true);

								if (result != null) {

									if (result.split("&")[0].equals("error")) {
										Toast.makeText(context, "网络错误",
												Toast.LENGTH_LONG).show();
										return;
									}
									if (SplitUtils.loginsuccess(result)) {
										Toast.makeText(context, "注册成功",
												Toast.LENGTH_LONG).show();
										((Activity) context).finish();
									} else {
										Toast.makeText(context, SplitUtils.getsource(result),
												Toast.LENGTH_LONG).show();
									}
								}
							}
						}.execute(params);

					}

				} else {
					Toast.makeText(context, "请完善您的信息", Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(context, "当前网络不可用请检查您的网络",
						2).show();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Values are trimmed before the empty test, so a field holding only spaces, such as "  ",
	 * becomes "" and blocks submission.
	 */
	private boolean usercanregist() {
		boolean result = false;
		username = phoneNum.getText().trim();
		password = pwd.getText().trim();
		agnword = pwd02.getText().trim();
		realname = mRealName.getText().trim();
		verification = verTxt.getText().trim();

		if (!username.equals("") && !password.equals("") && !agnword.equals("")
				&& !realname.equals("") && !verification.equals("")) {
			result = true;
		}

		return result;
	}

	/**
	 * Unlike usercanregist, this stores the phone text untrimmed, and its only test is that
	 * getText returned non-null.
	 */
	private boolean versionisok() {
		boolean result = false;
		username = phoneNum.getText();
		if (username != null) {
			result = true;
		}
		return result;
	}

	/**
	 * Drives the code button's countdown. Each tick shows the remaining whole seconds. Finishing
	 * clears the text, restores the selector background and makes the button clickable again.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			Log.e("TimeCount", "new TimeCount");
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_getver.setText("");
			btn_getver
					.setBackgroundResource(R.drawable.selector_btn_getver);
			btn_getver.setClickable(true);

			Log.e("time Finished", "onFinish()");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_getver.setTextColor(Color.parseColor("#fefefe"));
			// Integer division truncates, so 179500 ms left shows as 179秒.
			btn_getver.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Toggles focusability of all five inputs together, so none of them can be edited while a
	 * submission is being checked or sent.
	 */
	private void setFocusable(boolean flag) {
		phoneNum.setFocusable(flag);
		pwd.setFocusable(flag);
		pwd02.setFocusable(flag);
		mRealName.setFocusable(flag);
		verTxt.setFocusable(flag);
	}
}
