/*
 * Exercises the forgotten-password screen opened from the login screen. open() stores the screen
 * and its four fields, which fill() and tapOk() then use, so open() must run first in each test.
 * The texted code is read from SqaServer.SMS for the phone number. The new password is proven by
 * logging in with it, once through the login screen and once by a direct post.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.example.sqa.R;
import com.obnerex.AppBase;
import com.obnerex.view.ImageEditext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.SqaServer;

public class ForgotTest extends AppBase {
	private static final String NEW_PASSWORD = "new456";
	private ForgetPassWordActivity forgot;
	private ImageEditext phone, ver, pwd, pwd02;

	private void open(LoginActivity login) {
		login.findViewById(R.id.login_forgot).performClick();
		forgot = next(ForgetPassWordActivity.class);
		phone = forgot.findViewById(R.id.forgot_phoneNum);
		ver = forgot.findViewById(R.id.forgot_verTxt);
		pwd = forgot.findViewById(R.id.forgot_pwd);
		pwd02 = forgot.findViewById(R.id.forgot_pwd02);
	}

	/** The registered number with 获取验证码 tapped at once, as a user does, then both passwords. */
	private void fill(String password) {
		type(phone, PHONE);
		askCode(forgot.findViewById(R.id.forgot_getver));
		type(pwd, password);
		type(pwd02, password);
	}

	private String tapOk() {
		return toastAfterTap(forgot.findViewById(R.id.forgot_ok));
	}

	@Test
	public void newPasswordIsSetWithTheTextedCodeAndLogsIn() {
		register(PHONE, "张三");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		open(login);
		// An unregistered number is reported once focus leaves the phone field.
		type(phone, "13900000009");
		pwd.requestFocus();
		assertNull(ShadowToast.getLatestToast()); // the number is checked off the main thread
		settle(() -> ShadowToast.getLatestToast() != null);
		assertEquals("不存在的用户", ShadowToast.getTextOfLatestToast());

		fill(NEW_PASSWORD);
		// The code sent for PHONE is taken from the server's SMS record.
		type(ver, SqaServer.SMS.get(PHONE));
		forgot.findViewById(R.id.forgot_ok).performClick();
		assertFalse(forgot.isFinishing());
		// Success finishes this screen, and the login activity from before is then reused to log
		// in with the new password.
		settle(() -> forgot.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		((ImageEditext) login.findViewById(R.id.login_username)).setText(PHONE);
		((ImageEditext) login.findViewById(R.id.login_pswd)).setText(NEW_PASSWORD);
		login.findViewById(R.id.login_ok).performClick();
		settle(() -> login.isFinishing());
		next(FrameActivity.class);
	}

	@Test
	public void changedPasswordIsRecheckedAndAWrongCodeCanBeCorrected() {
		register(PHONE, "张三");
		open(Robolectric.buildActivity(LoginActivity.class).setup().get());
		// Focus is cleared so that the touch below reaches onTouchEvent with no focused view; the
		// test only needs it to return normally.
		if (forgot.getCurrentFocus() != null)
			forgot.getCurrentFocus().clearFocus();
		assertNull(forgot.getCurrentFocus());
		forgot.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)); // no field has focus

		fill(NEW_PASSWORD);
		type(ver, "0000");
		type(pwd, "new789");
		// The mismatch is reported even though the code is wrong too, so the password check runs
		// before the code check.
		assertEquals("两次密码不一致", tapOk());

		type(pwd02, "new789");
		assertEquals("验证码错误", tapOk());
		// After a wrong code, the code field can still take focus and be corrected on the same
		// screen.
		assertTrue(ver.requestFocus());
		ver.setText(SqaServer.SMS.get(PHONE));
		assertEquals("修改成功", tapOk());
		// The stored password is new789, the one typed last into both fields, not NEW_PASSWORD.
		assertEquals("0&登录成功", post("/login/login.php", "userName", PHONE, "password", "new789"));
	}
}
