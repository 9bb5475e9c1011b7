package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.sqa.R;
import com.obnerex.AppBase;
import com.obnerex.view.ImageEditext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class RegisterTest extends AppBase {
	private static final String NEW_PHONE = "13900000002";

	@Test
	public void newPhoneRegistersAndTakenPhoneIsRefused() {
		register(PHONE, "张三");
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_register).performClick();
		RegistActivity reg = next(RegistActivity.class);
		ImageEditext phone = reg.findViewById(R.id.register_phoneNum), ver = reg.findViewById(R.id.register_verTxt),
				name = reg.findViewById(R.id.register_realname), pwd = reg.findViewById(R.id.register_pwd),
				pwd02 = reg.findViewById(R.id.register_pwd02);
		phone.requestFocus();
		phone.setText(PHONE);
		ver.requestFocus();
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

		phone.requestFocus();
		phone.setText(NEW_PHONE);
		ver.requestFocus();
		assertEquals("该手机号可以注册", ShadowToast.getTextOfLatestToast());
		reg.findViewById(R.id.register_getver).performClick();
		ver.setText(ReflectionHelpers.getField(reg, "verification"));
		name.requestFocus();
		name.setText("李四");
		pwd.requestFocus();
		pwd.setText(PASSWORD);
		pwd02.requestFocus();
		pwd02.setText(PASSWORD);
		reg.findViewById(R.id.register_ok).performClick();
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(reg.isFinishing());
		assertEquals("0&登录成功", post("/login/login.php", "userName", NEW_PHONE, "password", PASSWORD));
	}
}
