/*
 * Validates each registration field when it loses focus and records the outcome in five flags that
 * RegistListen reads before submitting. Each field has its own rule. The phone number is checked
 * remotely through GetverTask for a prior registration, and the code is checked only for presence.
 * The name goes through Match, the password is checked for length and Chinese characters, and the
 * confirmation is compared with the last password read. Flags are only ever set to true here, so a
 * field that passed once stays passed after later edits unless a setter resets it. The context
 * must be an Activity for the view lookups.
 */
package com.obnerex.listen;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.asycntask.GetverTask;
import com.obnerex.utils.Match;
import com.obnerex.utils.SplitUtils;
import com.obnerex.view.ImageEditext;

import java.util.HashMap;
import java.util.Map;

public class RegistOnFocusListen implements View.OnFocusChangeListener {
	/**
	 * The phone number is appended to this URL without encoding.
	 */
	private static final String PATH_URL_REG = "http://203.0.113.10:8888/login/register.php?action=repeat&userName=";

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

	Context context;
	private ImageEditext phoneNum;
	private ImageEditext verTxt;
	private ImageEditext mRealName;
	private ImageEditext pwd;
	private ImageEditext pwd02;

	public RegistOnFocusListen(Context context) {
		this.context = context;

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
	}

	/**
	 * Acts only on blur, when hasFocus is false. Gaining focus does nothing except re-register the
	 * listener on the phone field.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int txtId = v.getId();
		Map<String, String> params = null;
		switch (txtId) {
		case R.id.register_phoneNum:
			// Re-registers this instance on the phone field each time that field gains or loses
			// focus.
			phoneNum.setOnFocusChangeListener(this);
			if (!hasFocus) {
				username = phoneNum.getText().toString().trim();
				if (username.equals("")) {
					Toast.makeText(context, "请填写手机号", Toast.LENGTH_LONG).show();
					break;
				}
				params = new HashMap<String, String>();
				params.put("url", PATH_URL_REG + username);

				// The callback reads the shared username member, so it checks whichever number was
				// blurred most recently. A first token of error shows the second token as the
				// message, so error&timeout shows timeout. A first token of 1 means the number is
				// already registered. Otherwise the flag is set only for an 11-character number
				// that SplitUtils.loginsuccess accepts.
				new GetverTask(context) {
					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);

						if (result != null) {

							if (result.split("&")[0].equals("error")) {
								Toast.makeText(context, result.split("&")[1],
										Toast.LENGTH_LONG).show();
								return;
							}
							if (result.split("&")[0].equals("1")) {
								Toast.makeText(context, "该手机号已注册",
										Toast.LENGTH_LONG).show();
								return;
							}

							if (username.length() == 11
									&& SplitUtils.loginsuccess(result)) {
								phoneChecked = true;
							}
						} else {
							Toast.makeText(context, "网络错误", Toast.LENGTH_LONG).show();
						}
					}
				}.execute(params);

			}

			break;

		case R.id.register_verTxt:
			if (!hasFocus) {

				String verfi = verTxt.getText().toString().trim();
				// 验证码由服务器在提交时核对，这里只看是否已填写
				if (!verfi.equals("")) {
					verificationChecked = true;
				} else {
					Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		case R.id.register_realname:
			if (!hasFocus) {

				realname = mRealName.getText().toString().trim();

				if (realname.length() > 0) {
					// The name passes if either Match check accepts the whole trimmed string.
					if (Match.myOnlyChinese(realname)
							|| Match.myOnlyEnglish(realname)) {
						realNameChecked = true;
					} else {
						Toast.makeText(context, "真实姓名只能是汉字或英文",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "请输入姓名", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.register_pwd:
			if (!hasFocus) {
				password = pwd.getText().toString().trim();
				boolean matcher = Match.isContainChinese(password);

				// A valid password is 6 to 16 characters after trimming and contains no Chinese
				// characters. The branches below give the reason for a failure: 17 characters hits
				// the upper limit, 3 hits the minimum, and 0 is the empty case. An 8-character
				// password containing Chinese falls through to the generic format message.
				if (password.length() >= 6 && !matcher
						&& password.length() <= 16) {
					passwordChecked = true;
				} else if (password.length() > 16) {

					Toast.makeText(context, "密码不能超过16位", Toast.LENGTH_LONG).show();
					break;

				} else if (password.length() < 6 && password.length() > 0) {
					Toast.makeText(context, "密码不能少于6位", Toast.LENGTH_LONG).show();
					break;
				} else if (password.length() <= 0) {
					Toast.makeText(context, "密码不能为空", Toast.LENGTH_LONG).show();
					break;
				} else {
					Toast.makeText(context, "密码格式有问题", Toast.LENGTH_LONG).show();
					break;
				}
			}
			break;
		case R.id.register_pwd02:
			if (!hasFocus) {

				agnword = pwd02.getText().toString().trim();
				// Compares with the password stored at the last blur of the password field. If
				// that field was never blurred, password is null and equals returns false.
				if (agnword.length() > 0 && agnword.equals(password)) {

					this.passwordConfirmed = true;
				} else {
					Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_LONG)
							.show();
					break;
				}
			}
			break;
		default:
			break;
		}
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

}
