/*
 * Drives a password-reset form where the user enters a registered phone number, requests an SMS
 * code, types a new password twice and submits. Each field validates itself when it loses focus
 * and records the result in a boolean flag, and the phone field also asks the server whether that
 * user exists. The two buttons read these flags instead of validating again. Because the existence
 * check is asynchronous, a button tapped while it is pending is parked and replayed once the
 * answer arrives. A three-minute countdown in the inner timer keeps the code button disabled
 * between requests.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.application.MyApplication;
import com.obnerex.asycntask.CheckPhoneTask;
import com.obnerex.asycntask.ForgetTask;
import com.obnerex.asycntask.NormalTask;
import com.obnerex.listen.ForgetFocusListen;
import com.obnerex.listen.ForgetListen;
import com.obnerex.utils.Match;
import com.obnerex.utils.NetworkJudge;
import com.obnerex.utils.SplitUtils;
import com.obnerex.view.ImageEditext;

import java.util.HashMap;
import java.util.Map;

public class ForgetPassWordActivity extends Activity {
	private ImageEditext phonenum; // 用户名
	private ImageEditext newPwd;// 新密码
	private ImageEditext newPwd02; // 修改新密码
	private ImageEditext verification; // 验证码
	private TextView getver;// 获取验证码
	private TextView back; // 返回
	private TextView ok; // 确定

	private ImageView title; // 一级标题

	private String phoneStr;
	private String newPwdStr;
	private String newPwdStr02;

	private String verifiStr; // 用户填写的验证码，提交时由服务器核对

	private ForgetListen listen; // 设置点击监听器
	private ForgetFocusListen focusListen;// 焦点监听器
	
	/**
	 * These flags are set only by the focus-lost listeners below and read together on submit. They
	 * all start false, so a field the user never left blocks submission.
	 */
	private boolean phoneValid = false;	//手机号是否有效
	private boolean passwordValid = false;	//密码是否符合要求
	private boolean passwordConfirmed = false; //密码是否已确认
	private boolean verifyCodeValid = false;  //验证码是否正确输入
	/**
	 * True from the moment the existence request is sent until its onPostExecute runs; while it is
	 * set, both buttons defer instead of acting.
	 */
	private boolean phoneChecking = false; //手机号正在服务器检查，尚无结果
	/**
	 * Only the latest deferred click is kept; a second tap during the same check overwrites the
	 * first.
	 */
	private View clickAfterCheck; //检查答复前点的按钮，答复后再执行
	
	private static final String PATH_URL_EXIST = "http://203.0.113.10:8888/login/userexit.php?";
	private static final String PATH_URL = "http://203.0.113.10:8888/login/passChange.php?action=submit";
	private static final String GETVERSION_URL = "http://203.0.113.10:8888/login/verification.php?action=send";

	/**
	 * 180000 ms in total with one-second ticks, so the button label counts down from about 180秒,
	 * one second per tick.
	 */
	private TimeCount timer = new TimeCount(3 * 60 * 1000, 1000);// 获取验证码倒计时

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forgot);
		((MyApplication) getApplication()).addActivity(this);
		initview();
		// Must exist before setclick runs, because setclick hands it to the back button.
		listen = new ForgetListen(ForgetPassWordActivity.this);
		setclick();
		focusListen = new ForgetFocusListen(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no further onTick or onFinish updates getver after the activity
		// is gone.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		// 初始化用户名
		phonenum = (ImageEditext) findViewById(R.id.forgot_phoneNum);
		phonenum.setImagetitleResource(R.drawable.regist_phonenum);
		phonenum.setInputTypeNumber(true);
		// Matches the exact 11-digit rule enforced when the phone field loses focus.
		phonenum.setMaxLength(11);
		phonenum.setHint("手机号码需是注册过的");
		phonenum.setTextSize(16);
		// 初始化新密码
		newPwd = (ImageEditext) findViewById(R.id.forgot_pwd);
		newPwd.setImagetitleResource(R.drawable.forgot_newpwd);
		newPwd.setInputTypePassword(true);
		newPwd.setKeyListener(true);
		// Matches the 16-character upper bound checked in the password focus listener.
		newPwd.setMaxLength(16);
		newPwd.setHint("6到16位的字母或数字");
		newPwd.setTextSize(16);

		// 初始化新密码02
		newPwd02 = (ImageEditext) findViewById(R.id.forgot_pwd02);
		newPwd02.setImagetitleResource(R.drawable.forgot_newpwd_agn);
		newPwd02.setInputTypePassword(true);
		newPwd02.setMaxLength(16);
		newPwd02.setKeyListener(true);
		newPwd02.setHint("确认密码");
		newPwd02.setTextSize(16);

		// 初始化验证码
		verification = (ImageEditext) findViewById(R.id.forgot_verTxt);
		verification.setImagelineResource(R.drawable.image_shortline);
		verification.setImagetitleResource(R.drawable.forgot_vertxt);
		verification.setInputTypeNumber(true);
		verification.setMaxLength(4);
		verification.setHint("验证码");
		verification.setTextSize(16);

		// 初始化一级标题头
		title = (ImageView) findViewById(R.id.forgot_title);

		// 初始化获取验证码
		getver = (TextView) findViewById(R.id.forgot_getver);
		// 初始化返回
		back = (TextView) findViewById(R.id.forgot_back);
		// 初始化确认
		ok = (TextView) findViewById(R.id.forgot_ok);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches not consumed by a child view arrive here; they hide the soft keyboard for
		// whichever view holds focus, and returning true marks every such touch handled.
		InputMethodManager im = ((InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE));
		View focus = getCurrentFocus();
		if (focus != null) {
			im.hideSoftInputFromWindow(focus.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return true;
	}

	/**
	 * 设置监听
	 */
	private void setclick() {
		// 设置获取验证码监听
		getver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moving focus between views fires the focus-lost listener of the field being
				// edited, so its flag (and, for the phone field, the server check) is refreshed
				// before anything below reads it.
				verification.requestFocus();
				title.requestFocus();
				verification.requestFocus();
				// If the existence check is still running, the click is parked and replayed from
				// clickAfterCheck; by then phoneChecking is false, so the replay continues past
				// this line.
				if (waitForPhoneCheck(v))
					return;
				// Only checks that the raw phone text is non-empty; the 11-digit and existence
				// rules were applied earlier and reach this handler through phoneValid.
				if (versionisok()) {
					Map<String, String> params = new HashMap<String, String>(); 
					params.put("userName", phoneStr);
					// The request target travels in the same map as the form values, under the key
					// url.
					params.put("url", GETVERSION_URL);
					Log.e("", "" + phoneStr);
					if (NetworkJudge.isNetworkConnected(ForgetPassWordActivity.this)) {
						Log.e("boolean a",phoneValid + "");
						if (phoneValid) {
							//开启异步任务 获取验证码，验证码只发到手机，由服务器在提交时核对
							new CheckPhoneTask(ForgetPassWordActivity.this) {
								@Override
								protected void onPostExecute(String result) {
									super.onPostExecute(result);
									Log.e("result is ", "" + result);

									if (SplitUtils.loginsuccess(result)) {
										Log.e("", "get verification successfully!");
										timer.cancel();
									}
									timer.start();
									// The button stays unclickable until TimeCount.onFinish
									// re-enables it, which blocks repeat code requests while the
									// countdown runs.
									getver.setClickable(false);
									getver.setBackgroundResource(R.drawable.btn_blue_normal);
								}
							}.execute(params);
						}
					} else {
						Toast.makeText(ForgetPassWordActivity.this,
								"当前网络不可用，请检查您的网络", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(ForgetPassWordActivity.this, "您填写的手机号有误",
							2).show();
				}
			}
		});

		back.setOnClickListener(listen);

		// 确认修改
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				newPwd.requestFocus();
				verification.requestFocus();
				// Same deferral as the code button: a submit tapped during the phone check runs
				// only after the check answers.
				if (waitForPhoneCheck(v))
					return;
				if (NetworkJudge.isNetworkConnected(ForgetPassWordActivity.this)) {
					// Reloads all four strings from the fields, so the values sent below are what
					// is on screen now, not what the focus listeners last read.
					if (usercanregist()) {
						// Locks input while the attempt is in progress; onPostExecute and each
						// failing-flag branch below unlock it again.
						setFocusable(false);
						if (phoneValid && passwordValid && passwordConfirmed && verifyCodeValid) {
							Map<String, String> params = new HashMap<String, String>();
							params.put("userName", phoneStr);
							params.put("password", newPwdStr);
							params.put("verification", verifiStr);
							params.put("url", PATH_URL);
							// 开启异步修改请求
							new ForgetTask(ForgetPassWordActivity.this) {
								@Override
								protected void onPostExecute(String result) {
									super.onPostExecute(result);
									setFocusable(true);
									if (result != null) {
										// The reply is split on '&'; a first token of exactly
										// error means the request itself failed, so the generic
										// network message is shown.
										String[] error = result.split("&");
										if (error[0].equals("error")) {
											Toast.makeText(
													ForgetPassWordActivity.this,
													"网络错误", Toast.LENGTH_LONG).show();
										} else if (SplitUtils.loginsuccess(result)) {

											Toast.makeText(
													ForgetPassWordActivity.this,
													"修改成功", 2)
													.show();
											finish();
										} else {
											// Any other reply is a refusal from the server, and
											// getsource supplies the message shown to the user.
											Toast.makeText(ForgetPassWordActivity.this,
													SplitUtils.getsource(result), Toast.LENGTH_LONG).show();
										}
									}
								}
							}.execute(params);
						} else {
							// Each false flag adds its own toast, so two problems queue two
							// messages one after the other.
							if (!phoneValid) {
								setFocusable(true);
								Toast.makeText(ForgetPassWordActivity.this,
										"手机号输入有问题", Toast.LENGTH_LONG).show();
							}
							if (!passwordValid) {
								setFocusable(true);
								Toast.makeText(ForgetPassWordActivity.this,
										"密码输入不正确", Toast.LENGTH_LONG).show();
							}
							if (!passwordConfirmed) {
								setFocusable(true);
								Toast.makeText(ForgetPassWordActivity.this,
										"两次密码不一致", Toast.LENGTH_LONG).show();
							}
							if (!verifyCodeValid) {
								setFocusable(true);
								Toast.makeText(ForgetPassWordActivity.this,
										"验证码不正确", Toast.LENGTH_LONG).show();
							}
						}
					} else {
						Toast.makeText(ForgetPassWordActivity.this, "请完善您的信息",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(ForgetPassWordActivity.this, "当前网络不可用请检查您的网络",
							2).show();
				}
			}
		});

		phonenum.setMyFocusListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Cleared first, so a short number, a failed request or a check still in
					// progress all leave the phone marked invalid.
					phoneValid = false;
					phoneStr = phonenum.getText().toString().trim();
					// 手机号必须为11位
					if (phoneStr.length() != 11) {
						Toast.makeText(ForgetPassWordActivity.this, "请正确填写手机号",
								Toast.LENGTH_LONG).show();
					} else {
						// 判断当前网络是否可用
						if (NetworkJudge.isNetworkConnected(ForgetPassWordActivity.this)) {
							Map<String, String> params = new HashMap<String, String>();
							// The trimmed number is appended to the existence URL as the username
							// query parameter.
							params.put("url", PATH_URL_EXIST + "username="
									+ phoneStr);
							// 开启异步线程判断用户是否存在

							phoneChecking = true;
							new NormalTask(ForgetPassWordActivity.this) {
								@Override
								protected void onPostExecute(String result) {
									super.onPostExecute(result);
									phoneChecking = false;
									Log.e("check phone number", "" + result);
									if (result != null) {
										String[] error = result.split("&");
										// Reply handling: error&message shows the message part, a
										// first token of 1 means no such user, and only a success
										// reply sets phoneValid.
										if (error[0].equals("error")) {
											Toast.makeText(
													ForgetPassWordActivity.this,
													result.split("&")[1],
													Toast.LENGTH_LONG).show();
										} else if (result.split("&")[0].equals("1")) {
											Toast.makeText(
													ForgetPassWordActivity.this,
													"不存在的用户", Toast.LENGTH_LONG)
													.show();
										} else if (SplitUtils.loginsuccess(result)) {
											phoneValid = true;
										}
									} else {
										Toast.makeText(
												ForgetPassWordActivity.this,
												"网络错误", Toast.LENGTH_LONG).show();
									}
									// Runs on every reply, including failures, so a parked tap is
									// never left waiting.
									clickAfterCheck();
								}
							}.execute(params);
						} else {

							Toast.makeText(ForgetPassWordActivity.this, "当前网络不可用",
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});

		newPwd.setMyFocusListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// 密码长度须为6到16位且不含中文
					newPwdStr = newPwd.getText().toString().trim();
					passwordValid = false;
					// Recomputed here as well, so editing the first password after confirming it
					// drops the confirmation unless both entries still match.
					passwordConfirmed = newPwdStr.equals(newPwdStr02);
					if (newPwdStr.length() > 16) {
						Toast.makeText(ForgetPassWordActivity.this, "密码不能超过16位",
								Toast.LENGTH_LONG).show();
					} else if (newPwdStr.length() < 6 && newPwdStr.length() > 0) {
						Toast.makeText(ForgetPassWordActivity.this,
								"密码不能少于6位", Toast.LENGTH_LONG).show();
					} else if (newPwdStr.length() <= 0) {
						Toast.makeText(ForgetPassWordActivity.this,
								"密码不能为空", Toast.LENGTH_LONG).show();
					} else if (newPwdStr.length() >= 6
							&& !Match.isContainChinese(newPwdStr)) {
						passwordValid = true;
					}
				}
			}
		});

		newPwd02.setMyFocusListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// 两次密码是否一致
					newPwdStr02 = newPwd02.getText().toString().trim();
					// An empty second entry counts as a mismatch even when the first entry is also
					// empty.
					if (newPwdStr02.length() > 0 && newPwdStr02.equals(newPwdStr)) {
						passwordConfirmed = true;
					} else {
						passwordConfirmed = false;
						Toast.makeText(ForgetPassWordActivity.this,
								"两次输入的密码不一致", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		verification.setMyFocusListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String verifyCode = verification.getText().toString().trim();
					verifyCodeValid = false;
					// Only non-emptiness is checked here; the code itself is compared by the
					// server on submit.
					if (!verifyCode.equals("")) {
						verifyCodeValid = true;
					} else {
						Toast.makeText(ForgetPassWordActivity.this,
								"验证码不正确", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

	/**
	 * 验证是否填写完整
	 */
	private boolean usercanregist() {
		// Returns true only when all four trimmed fields are non-empty; for example, a code of
		// only spaces trims to an empty string and fails.
		boolean isuse = false;
		// 用户名
		phoneStr = phonenum.getText().trim();
		// 新密码
		newPwdStr = newPwd.getText().trim();
		// 两次密码的判断
		newPwdStr02 = newPwd02.getText().trim();
		// 验证码的判断
		verifiStr = verification.getText().trim();
		if (phoneStr != null && newPwdStr != null && newPwdStr02 != null
				&& verifiStr != null) {
			if (!phoneStr.equals("") && !newPwdStr.equals("")
					&& !newPwdStr02.equals("") && !verifiStr.equals("")) {
				isuse = true;
			}
		}
		return isuse;
	}

	/**
	 * 手机号检查尚未答复时，记下这次点击，答复后再执行
	 */
	private boolean waitForPhoneCheck(View clicked) {
		// Returns the in-flight state so callers can return early; the parked view is replayed by
		// clickAfterCheck.
		if (phoneChecking)
			clickAfterCheck = clicked;
		return phoneChecking;
	}

	/**
	 * 执行检查答复前点的按钮
	 */
	private void clickAfterCheck() {
		View clicked = clickAfterCheck;
		// The slot is cleared before performClick, so the replayed handler starts with nothing
		// parked and cannot replay itself.
		clickAfterCheck = null;
		if (clicked != null)
			clicked.performClick();
	}

	/**
	 * 验证手机号是否已填写
	 */
	private boolean versionisok() {
		boolean isok = false;
		// 用户名
		phoneStr = phonenum.getText();

		if (phoneStr != null) {
			if (!phoneStr.equals("")) {
				isok = true;
			}
		}
		return isok;
	}

	/**
	 * 定义时间内部类
	 * */
	class TimeCount extends CountDownTimer {
		/**
		 * Declared as an inner class so its callbacks can update getver directly.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			Log.e("TimeCount", "new TimeCount");
		}

		@Override
		public void onFinish() {
			getver.setText("");
			getver.setBackgroundResource(R.drawable.selector_btn_getver);
			getver.setClickable(true);
			Log.e("time Finished", "onFinish()");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getver.setTextColor(Color.parseColor("#fefefe"));
			// For example, 125000 ms remaining shows 125秒.
			getver.setText((millisUntilFinished / 1000) + "秒");
		}
	}

	/**
	 * 设置所有输入框是否可聚焦
	 */
	private void setFocusable(boolean flag) {
		// Applied to all four inputs together, so submission locks or unlocks the whole form at
		// once.
		phonenum.setFocusable(flag);
		newPwd.setFocusable(flag);
		newPwd02.setFocusable(flag);
		verification.setFocusable(flag);
	}
}
