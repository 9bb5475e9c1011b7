/*
 * Checks the login screen. A right password with both remember toggles on must open the frame,
 * store the phone in the cookie preferences and keep the password, so a later FlashActivity start
 * goes to the frame by itself. A wrong password must give a toast and keep nothing. login() builds
 * the screen with the phone and the given password already entered.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.sqa.R;
import com.obnerex.AppBase;
import com.obnerex.utils.GoThrough;
import com.obnerex.view.ImageEditext;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppBase {

	private LoginActivity login(String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((ImageEditext) login.findViewById(R.id.login_username)).setText(PHONE);
		((ImageEditext) login.findViewById(R.id.login_pswd)).setText(password);
		return login;
	}

	@Test
	public void rightPasswordOpensTheFrameAndRemembersTheAccount() {
		register(PHONE, "张三");
		LoginActivity login = login(PASSWORD);
		// Both toggles are turned on here, and the FlashActivity check below depends on both.
		login.findViewById(R.id.login_remember_password).performClick();
		login.findViewById(R.id.login_remember_login).performClick();
		login.findViewById(R.id.login_ok).performClick();
		settle(() -> login.isFinishing());
		assertTrue(login.isFinishing());
		next(FrameActivity.class);
		assertEquals(PHONE, app.getSharedPreferences("cookie", 0).getString("COOKIE_USER", ""));
		assertEquals(PASSWORD, GoThrough.getUser(app)[1]);

		// both toggles on: the next start logs in by itself
		Robolectric.buildActivity(FlashActivity.class).setup();
		// Advancing the main looper two seconds lets anything the splash screen posted with a
		// delay of up to two seconds run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		settle(() -> shadowOf(app).peekNextStartedActivity() != null);
		next(FrameActivity.class);
	}

	@Test
	public void wrongPasswordIsRefusedAndNotKept() {
		register(PHONE, "张三");
		login("wrong1").findViewById(R.id.login_ok).performClick();
		settle(() -> ShadowToast.getLatestToast() != null);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		// After a failed attempt the kept password stays empty.
		assertEquals("", GoThrough.getUser(app)[1]);
		next(LoginActivity.class);
	}
}
