/*
 * Drives a registration screen in which each input field checks itself when it loses focus and
 * sets its own flag, and the phone field also asks the server whether the number is already
 * registered. The get-code button sends the number to the server and starts a 180-second countdown
 * that keeps the button disabled until TimeCount.onFinish enables it again. The submit button
 * re-reads every field, requires all five flags and posts the data through RegisterTask, finishing
 * the screen on success. Because the phone check is asynchronous, a button click made while it is
 * pending is stored in clickAfterCheck and replayed with performClick once the reply arrives.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.asycntask.CheckPhoneTask;
import com.obnerex.asycntask.NormalTask;
import com.obnerex.asycntask.RegisterTask;
import com.obnerex.listen.RegistListen;
import com.obnerex.listen.RegistOnFocusListen;
import com.obnerex.utils.Match;
import com.obnerex.utils.NetworkJudge;
import com.obnerex.utils.SplitUtils;
import com.obnerex.view.ImageEditext;

import java.util.HashMap;
import java.util.Map;

public class RegistActivity extends Activity{
	
	/**
	 * Passed to CheckPhoneTask as the "url" entry of the params map, next to the userName entry.
	 */
	private static final String GETVERSION_URL = 
			"http://203.0.113.10:8888/login/verification.php?action=send";
	
	private static final String REGIST_URL = 
			"http://203.0.113.10:8888/login/register.php?action=submit";
	
	/**
	 * The phone number is appended directly to this prefix, so the prefix must end with the
	 * userName query key.
	 */
	private static final String PATH_URL_REG = 
			"http://203.0.113.10:8888/login/register.php?action=repeat&userName=";
	
	private RegistListen registListen;
	
	private RegistOnFocusListen focusListen;
	
	private ImageEditext phoneNum;
	private ImageEditext verTxt;
	private ImageEditext realName;
	private ImageEditext pwd;
	private ImageEditext pwd02;
	
	private TextView btn_getver;
	private TextView btn_ok;
	private TextView btn_back;
	
	/**
	 * 180 000 ms with 1000 ms ticks, so the button label counts down from about 180 seconds in
	 * one-second steps. One instance is reused for the life of the activity, and calling start
	 * after cancel begins a new full countdown.
	 */
	private TimeCount timer = new TimeCount(180 * 1000, 1000);//3分钟的倒计时
	
	private ImageView title;
	
	
	/**
	 * The focus listeners write these strings, and usercanregist overwrites all of them on submit,
	 * so the request always carries the field text as it was at click time.
	 */
	private String username; //手机号，即用户名
	private String verification; //用户填写的验证码，提交时由服务器核对
	private String password;
	private String agnword;
	private String realname;
	
	/**
	 * Each flag is set by the matching field's focus-loss listener, and the submit button sends
	 * the request only when all five are true.
	 */
	private boolean phoneChecked = false;
	private boolean verificationChecked = false;
	private boolean realNameChecked = false;
	private boolean passwordChecked = false;
	private boolean passwordConfirmed = false;
	
	/**
	 * Set to true just before NormalTask runs and back to false in its onPostExecute. While it is
	 * true, both buttons defer their clicks through waitForPhoneCheck.
	 */
	private boolean phoneChecking = false; //手机号正在服务器检查，尚无结果
	/**
	 * Holds one view only, so a later deferred click replaces an earlier one.
	 */
	private View clickAfterCheck; //检查答复前点的按钮，答复后再执行
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		
		initview(); //将所需要的控件全部抓取出来
		
		setclick();//将获取的空间进行一次点击事件的设置
		
	}
	
	@Override
	protected void onDestroy() {
		// Cancelled before the activity goes away so that no further tick or finish callback
		// updates btn_getver afterwards.
		timer.cancel();
		super.onDestroy();
	}
	
	private void initview() {
		
		title = (ImageView) findViewById(R.id.register_title);
		btn_getver = (TextView) findViewById(R.id.register_getver);
		btn_ok = (TextView) findViewById(R.id.register_ok);
		btn_back = (TextView) findViewById(R.id.register_back);
		registListen = new RegistListen(this);
		//监听器导入，点击事件
		focusListen = new RegistOnFocusListen(this);
		//焦点事件的监听
		
		phoneNum = (ImageEditext)findViewById(R.id.register_phoneNum);
		phoneNum.setInputTypeNumber(true);
		phoneNum.setHint("请输入您的常用手机号");
		// 11 is the same length the phone focus listener requires, and any other length is
		// rejected there without a server request.
		phoneNum.setMaxLength(11);
		phoneNum.setTextSize(16);
		phoneNum.setImagetitleResource(R.drawable.regist_phonenum);
		
		verTxt = (ImageEditext)findViewById(R.id.register_verTxt);
		verTxt.setImagetitleResource(R.drawable.regist_verification);
		verTxt.setImagelineResource(R.drawable.image_shortline);
		verTxt.setHint("验证码");
		verTxt.setMaxLength(4);
		verTxt.setTextSize(16);
		verTxt.setInputTypeNumber(true);
		
		realName = (ImageEditext)findViewById(R.id.register_realname);
		realName.setImagetitleResource(R.drawable.regist_realname);
		realName.setHint("姓名只能是汉字或英文");
		realName.setTextSize(16);
		realName.setMaxLength(6);
		
		pwd = (ImageEditext)findViewById(R.id.register_pwd);
		pwd.setImagetitleResource(R.drawable.regist_pswd);
		pwd.setInputTypePassword(true);
		pwd.setKeyListener(true);
		// 16 is the same upper bound the pwd focus listener checks.
		pwd.setMaxLength(16);
		pwd.setHint("6到16位的字母或数字");
		pwd.setTextSize(16);
		
		pwd02 = (ImageEditext)findViewById(R.id.register_pwd02);
		pwd02.setImagetitleResource(R.drawable.regist_pwsd_agn);
		pwd02.setInputTypePassword(true);
		pwd02.setKeyListener(true);
		pwd02.setMaxLength(16);
		pwd02.setHint("确认密码");
		pwd02.setTextSize(16);
	}
	
	private void setclick(){
		//点击空间，获取验证码按钮
		btn_getver.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moving focus to the code field makes a focused phone field lose focus, which
				// runs its listener and may start the server check. waitForPhoneCheck then holds
				// this click until the reply arrives.
				verTxt.requestFocus();
				if(waitForPhoneCheck(v))
					return;
				// If the phone check has not passed, the click does nothing further, because the
				// phone listener has already shown the reason.
				if(phoneChecked)
				{
					if(NetworkJudge.isNetworkConnected(RegistActivity.this))
					{
						if (versionisok())
						{
							Map<String, String> params = new HashMap<String, String>();
							params.put("userName", RegistActivity.this.username);
							params.put("url",GETVERSION_URL);
							Log.e("", "" + username);
						
							//验证码只发到手机，由服务器在提交时核对
							new CheckPhoneTask(RegistActivity.this) {
								@Override
								protected void onPostExecute(String result) {
									super.onPostExecute(result);
									Log.e("getver result--->", "" + result);
								
									if (SplitUtils.loginsuccess(result)) {
										Log.e("", "get verification successfully!");
										timer.cancel();
									}
									
									timer.start();//开始计时的倒计时3分钟
									btn_getver.setClickable(false);
									btn_getver.setBackgroundResource(R.drawable.btn_blue_normal);
								}
							}.execute(params);
						}
						else
						{
							Toast.makeText(RegistActivity.this, "您填写的手机号有误", 2).show();
						}
					}
					else
					{
						Toast.makeText(RegistActivity.this, "当前网络不可用请检查您的网络", 2).show();
					}
				}
			}
		});
		
		//注册按钮,注册信息都需要在提交过程中发送完毕，进行在线验证
		btn_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {	
				// Taking focus away from the input fields makes the focused field run its
				// listener, so its flag is up to date before the checks below.
				title.requestFocus();
				if(waitForPhoneCheck(view))
					return;
				String tag = "Log.e";
				
				if(NetworkJudge.isNetworkConnected(RegistActivity.this))
				{
					if( usercanregist() )
					{
						// The fields are locked while the request runs. onPostExecute unlocks
						// them, including on a null result, and every failure branch below also
						// unlocks them.
						RegistActivity.this.setFocusable(false);
						if(phoneChecked && verificationChecked && realNameChecked && 
							passwordChecked && passwordConfirmed)
						{
							Map<String, String> params = new HashMap<String, String>();
							params.put("username", username);
							params.put("password", password);	
							params.put("realName", realname);
							params.put("verification", verification);
							params.put("url", REGIST_URL);
							
							// The reply text before the first '&' is compared with "error".
							// Otherwise SplitUtils.loginsuccess decides success, and on failure
							// the text from getsource is shown.
							new RegisterTask(RegistActivity.this) {
								@Override
								protected void onPostExecute(String result) {
									super.onPostExecute(result);
									Log.e("ok Result--->", "" + result);
									RegistActivity.this.setFocusable(true);
									
									if (result != null)
									{
										String errorcode = result.split("&")[0];
										if (errorcode.equals("error"))
										{
											Toast.makeText(RegistActivity.this, "网络错误", Toast.LENGTH_LONG).show();
										}
										else
										{
											if (SplitUtils.loginsuccess(result)) {
												Toast.makeText(RegistActivity.this, "注册成功", 2).show();
												finish();
											}
											else
											{
												Toast.makeText(RegistActivity.this, SplitUtils.getsource(result), Toast.LENGTH_LONG).show();
											}
										}
										
									}
								}
							}.execute(params);
						}
						else
						{
							// Each failed flag shows its own toast, so several toasts can queue
							// up. A failed password confirmation also moves focus to the second
							// password field.
							if( !phoneChecked )
							{
								Log.e(tag,"here is a");	
								RegistActivity.this.setFocusable(true);
								Toast.makeText(RegistActivity.this, "手机号输入有问题", Toast.LENGTH_LONG).show();
							}

							if( !verificationChecked )
							{
								Log.e(tag,"here is b");
								RegistActivity.this.setFocusable(true);
								Toast.makeText(RegistActivity.this, "验证码不正确", Toast.LENGTH_LONG).show();
							}
							
							if( !realNameChecked )
							{
								Log.e(tag,"here is c");
								RegistActivity.this.setFocusable(true);
								Toast.makeText(RegistActivity.this, "姓名输入有问题", Toast.LENGTH_LONG).show();
							}
							
							if( !passwordChecked )
							{
								Log.e(tag,"here is d");
								RegistActivity.this.setFocusable(true);
								Toast.makeText(RegistActivity.this, "密码输入有问题", Toast.LENGTH_LONG).show();
							}
							
							if( !passwordConfirmed )
							{
								Log.e(tag,"here is e");
								RegistActivity.this.setFocusable(true);
								pwd02.requestFocus();
								Toast.makeText(RegistActivity.this, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
							}					
						
						}
					}
					else
					{
						Toast.makeText(RegistActivity.this, "请完善您的信息", Toast.LENGTH_LONG).show();
					}
				}
				else
					Toast.makeText(RegistActivity.this, "当前网络不可用请检查您的网络", 2).show();
							
			}
		});
		
		//返回键，点击响应事件
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RegistActivity.this.finish();
			}
		});
		
		
		//手机号输入框的加入焦点事件
		phoneNum.setMyFocusListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The flag is cleared before anything else, so an edited number must pass the
				// server check again before it counts.
				if(!hasFocus)
				{
					phoneChecked = false;
					username = phoneNum.getText().toString().trim();
					// For example, a 10-digit entry shows the toast and sends no request.
					if (username.length() != 11)
					{
						Toast.makeText(RegistActivity.this, "请正确填写手机号", Toast.LENGTH_LONG)
								.show();
					}
					else
					{
						if(NetworkJudge.isNetworkConnected(RegistActivity.this))
						{
							Map<String, String> params = new HashMap<String, String>();						
							params.put("url", PATH_URL_REG + username);
							// Set before execute so that any click made before the reply is
							// deferred rather than run against a stale phoneChecked.
							phoneChecking = true;
							new NormalTask(RegistActivity.this) {
								@Override
								protected void onPostExecute(String result) {
									super.onPostExecute(result);
									// Reset first, so the click replayed at the end of this method
									// is not deferred again.
									phoneChecking = false;
									Log.e("phoneNum Result--->", "" + result);
									
									if (result != null)
									{
										// The first '&' segment selects the case. For example,
										// "error&msg" shows "msg", a leading "1" means the number
										// is taken, and any other reply counts only if
										// SplitUtils.loginsuccess accepts it.
										String code = result.split("&")[0];
										if (code.equals("error"))
										{
											String errorcode = result.split("&")[1];
											Toast.makeText(RegistActivity.this, errorcode, Toast.LENGTH_LONG).show();
										}
										else if (code.equals("1"))
										{
											Toast.makeText(RegistActivity.this, "该手机号已注册", Toast.LENGTH_LONG).show();
										}
										else
										{
											// username may have been overwritten by versionisok or
											// usercanregist while the request ran, so its length
											// is checked again here.
											if (username.length() == 11) {
												if (SplitUtils.loginsuccess(result)) {
													
													Toast.makeText(RegistActivity.this, "该手机号可以注册", Toast.LENGTH_LONG).show();
													phoneChecked = true;
												}
											}
										}
									}
									else
									{
										Toast.makeText(RegistActivity.this, "网络错误", Toast.LENGTH_LONG).show();
									}
									// Runs on every reply, including failures, and only after
									// phoneChecked is settled, so the replayed button sees the
									// outcome of this check.
									clickAfterCheck();
								}
							}.execute(params);
						}
						else
							Toast.makeText(RegistActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
						
					}
				}
				
			}
		});
	
		//验证码事件
		verTxt.setMyFocusListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)
				{
					// Only an empty code fails here. The code itself travels in the verification
					// parameter on submit.
					String verfi = verTxt.getText().toString().trim();
					verificationChecked = false;
					if( !verfi.equals("") )
					{
						verificationChecked = true;
					}
					else
					{
						Toast.makeText(RegistActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
					}
					
				}
			}
		});;
		
		//输入真实姓名
		realName.setMyFocusListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)
				{
					realname = realName.getText().toString().trim();
					
					if( realname.length() >= 0)
					{
						// The name passes if Match.myOnlyChinese or Match.myOnlyEnglish accepts
						// it. Otherwise the toast asks for Chinese or English only.
						if( Match.myOnlyChinese(realname) || Match.myOnlyEnglish(realname) )
						{
							realNameChecked = true;
						}
						else
						{
							Toast.makeText(RegistActivity.this, "真实姓名只能是汉字或英文", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(RegistActivity.this, "请输入姓名", Toast.LENGTH_LONG).show();
					}
					
				}
			}
		});
		
		//输入密码
		pwd.setMyFocusListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)
				{
					// passwordConfirmed is recomputed against the last confirmation text, so
					// editing the first password after the second can undo the match. For example,
					// "abc123" against "abc124" gives false.
					password = pwd.getText().toString().trim();
					passwordChecked = false;
					passwordConfirmed = password.equals(agnword);
					
					// More than 16 characters is too long, 1 to 5 is too short and 0 is empty. A
					// password of 6 to 16 characters passes unless Match.isContainChinese accepts
					// it. For example, "abc12" has 5 characters, shows the too-short toast and
					// leaves the flag false.
					if( password.length() > 16 )
					{
						Toast.makeText(RegistActivity.this, "密码不能超过16位", Toast.LENGTH_LONG).show();
					}
					else if( password.length() <= 5 && password.length() > 0)
					{
						Toast.makeText(RegistActivity.this, "密码不能少于6位", Toast.LENGTH_LONG).show();
					}
					else if( password.equals("") )
					{
						Toast.makeText(RegistActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
					}
					else
					{
						if( !Match.isContainChinese(password) )
						{
							passwordChecked = true;
						}
					}
				}
			}
		});
			
		//确认密码
		pwd02.setMyFocusListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)
				{
					// The match is set only when both texts are non-empty and equal. A password
					// that is still null makes agnword.equals return false.
					agnword = pwd02.getText().toString().trim();
					passwordConfirmed = false;
					if( !agnword.equals("") )
					{
						Log.e("agnword is equals PWD ? ", " " + agnword.equals(password) );
						
						if( !"".equals(password) && agnword.equals(password) ){
							Log.e("TAG"," e = true");
							passwordConfirmed = true;
						}
					}
					else
					{
						Toast.makeText(RegistActivity.this, "请确认密码", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	
	}
	
	/**
	 * 手机号检查尚未答复时，记下这次点击，答复后再执行
	 * @return 是否要等检查答复
	 */
	private boolean waitForPhoneCheck(View clicked)
	{
		// Returns phoneChecking as it is. When it is true, the clicked view replaces any earlier
		// deferred one.
		if(phoneChecking)
			clickAfterCheck = clicked;
		return phoneChecking;
	}
	
	/**
	 * 执行检查答复前点的按钮
	 */
	private void clickAfterCheck()
	{
		// The slot is cleared before performClick, so the replayed listener starts from an empty
		// slot and can store a new click if another check is running.
		View clicked = clickAfterCheck;
		clickAfterCheck = null;
		if(clicked != null)
			clicked.performClick();
	}
	
	/**
	 * 是否可以开始获取验证码
	 * @return
	 */
	private boolean versionisok() 
	{
		//只判断手机号是否为空
		boolean isok = false;
		// Only a null read fails here. The get-code button reaches this point only after
		// phoneChecked passed, which required exactly 11 characters.
		username = phoneNum.getText();
		
		if( username != null )
		{
			isok = true;
		}
		
		return isok;
	}
	
	/**
	 * 是否可以开始注册
	 * @return
	 */
	private boolean usercanregist(){
		boolean isuse = false;
		
		// Re-reads every field and overwrites the values stored by the focus listeners. All five
		// must be non-empty after trimming.
		username = phoneNum.getText().trim();
		password = pwd.getText().trim();
		agnword = pwd02.getText().trim();
		realname = realName.getText().trim();
		verification = verTxt.getText().trim();
		
		if(  username != null && password != null && agnword != null && 
				realname != null && verification != null )
		{
			if ( !username.equals("") && !password.equals("") && !agnword.equals("")
				     && !realname.equals("") && !verification.equals("") )
			{
				isuse = true;
			}
		}
		
		return isuse;
	}
	
	/**
	 * Locks or unlocks all five inputs together, so no focus change can fire a listener while a
	 * submit is in flight.
	 */
	private void setFocusable(boolean flag){
		Log.e("setFocusable",""+flag);
		phoneNum.setFocusable(flag);
		pwd.setFocusable(flag); 
		pwd02.setFocusable(flag); 
		realName.setFocusable(flag); 
		verTxt.setFocusable(flag);
	}
	
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			Log.e("TimeCount", "new TimeCount");
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Undoes what the get-code callback set: clears the countdown label, restores the
			// selector background and makes the button clickable again.
			btn_getver.setText("");
			btn_getver.setBackgroundResource(R.drawable.selector_btn_getver);
			btn_getver.setClickable(true);
			Log.e("time Finished", "onFinish()");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_getver.setTextColor(Color.parseColor("#fefefe"));
			// Integer division drops the fraction, so 179 400 ms left shows as 179.
			btn_getver.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        //在布局内点击时，隐藏虚拟键盘
        InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        if (focus != null) {
            im.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return true;
    }
}
