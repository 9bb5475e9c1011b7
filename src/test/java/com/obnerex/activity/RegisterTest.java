/*
 * Drives the registration screen opened from login against the test server. A phone that is
 * already taken is refused before any code is sent. A new phone registers with the code the server
 * recorded in SqaServer.SMS. A mismatched password or a wrong code gives a toast and keeps the
 * typed fields, and afterwards the account logs in with the final password.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.sqa.R;
import com.obnerex.AppBase;
import com.obnerex.view.ImageEditext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.SqaServer;

public class RegisterTest extends AppBase {
	private static final String NEW_PHONE = "13900000002";
	private RegistActivity reg;
	private ImageEditext phone, ver, name, pwd, pwd02;

	/**
	 * Each call builds a new login screen and takes the RegistActivity it starts, so every field
	 * reference belongs to a fresh page.
	 */
	private void open() {
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_register).performClick();
		reg = next(RegistActivity.class);
		phone = reg.findViewById(R.id.register_phoneNum);
		ver = reg.findViewById(R.id.register_verTxt);
		name = reg.findViewById(R.id.register_realname);
		pwd = reg.findViewById(R.id.register_pwd);
		pwd02 = reg.findViewById(R.id.register_pwd02);
	}

	/** Types the number and taps 获取验证码 at once, as a user does: the code is texted. */
	private void phoneAndCode(String number) {
		type(phone, number);
		askCode(reg.findViewById(R.id.register_getver));
	}

	private String tapOk() {
		return toastAfterTap(reg.findViewById(R.id.register_ok));
	}

	@Test
	public void newPhoneRegistersWithTheTextedCodeAndTakenPhoneIsRefused() {
		register(PHONE, "张三");
		open();
		type(phone, PHONE);
		reg.findViewById(R.id.register_getver).performClick();
		// Settle then waits for the reply toast; the clickable button afterwards shows that no
		// code was requested.
		assertNull(ShadowToast.getLatestToast()); // the number is checked off the main thread
		settle(() -> ShadowToast.getLatestToast() != null);
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertTrue(reg.findViewById(R.id.register_getver).isClickable()); // no code asked for

		phoneAndCode(NEW_PHONE);
		// Reads the code the server sent for this number, so the test never has to know its value.
		ver.setText(SqaServer.SMS.get(NEW_PHONE));
		type(name, "李四");
		type(pwd, PASSWORD);
		type(pwd02, PASSWORD);
		reg.findViewById(R.id.register_ok).performClick();
		assertFalse(reg.isFinishing());
		settle(() -> reg.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Logging in through the server confirms that the account was created with this password.
		assertEquals("0&登录成功", post("/login/login.php", "userName", NEW_PHONE, "password", PASSWORD));
	}

	@Test
	public void changedPasswordIsRecheckedAndAWrongCodeCanBeCorrected() {
		open();
		type(pwd02, PASSWORD); // the confirmation first, before any password
		phoneAndCode(NEW_PHONE);
		type(ver, "0000");
		type(name, "李四");
		type(pwd, PASSWORD);
		type(pwd02, PASSWORD);
		// Changing the first password after both matched must be caught on submit, and the
		// mismatch toast comes before the code check.
		type(pwd, "abc999");
		assertEquals("两次输入的密码不一致", tapOk());

		type(pwd02, "abc999");
		assertEquals("验证码错误", tapOk());
		// After the wrong-code toast the code field can still take focus, so the user can correct
		// it in place.
		assertTrue(ver.requestFocus());
		ver.setText(SqaServer.SMS.get(NEW_PHONE));
		assertEquals("注册成功", tapOk());
		assertEquals("0&登录成功", post("/login/login.php", "userName", NEW_PHONE, "password", "abc999"));
	}
}
