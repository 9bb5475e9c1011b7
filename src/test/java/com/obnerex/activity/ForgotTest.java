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

public class ForgotTest extends AppBase {
	private static final String NEW_PASSWORD = "new456";

	@Test
	public void newPasswordIsSetAndLogsIn() {
		register(PHONE, "张三");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_forgot).performClick();
		ForgetPassWordActivity forgot = next(ForgetPassWordActivity.class);
		ImageEditext phone = forgot.findViewById(R.id.forgot_phoneNum), ver = forgot.findViewById(R.id.forgot_verTxt),
				pwd = forgot.findViewById(R.id.forgot_pwd), pwd02 = forgot.findViewById(R.id.forgot_pwd02);
		phone.requestFocus();
		phone.setText(PHONE);
		forgot.findViewById(R.id.forgot_getver).performClick();
		ver.setText(ReflectionHelpers.getField(forgot, "verifiStr"));
		pwd.requestFocus();
		pwd.setText(NEW_PASSWORD);
		pwd02.requestFocus();
		pwd02.setText(NEW_PASSWORD);
		forgot.findViewById(R.id.forgot_ok).performClick();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(forgot.isFinishing());

		((ImageEditext) login.findViewById(R.id.login_username)).setText(PHONE);
		((ImageEditext) login.findViewById(R.id.login_pswd)).setText(NEW_PASSWORD);
		login.findViewById(R.id.login_ok).performClick();
		settle(() -> login.isFinishing());
		next(FrameActivity.class);
	}
}
