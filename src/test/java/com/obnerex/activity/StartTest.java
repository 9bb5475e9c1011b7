/*
 * Checks the launcher's two outcomes: after two seconds of main-looper time it opens the login
 * screen, or, with a saved account and the remember flag set, the main frame.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnerex.AppBase;
import com.obnerex.utils.SharedUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppBase {

	@Test
	public void launcherOpensTheLoginScreen() {
		Robolectric.buildActivity(FlashActivity.class).setup();
		// idleFor moves the paused looper clock forward two seconds, so the launcher's delayed
		// work runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNotNull(next(LoginActivity.class));
	}

	@Test
	public void autoLoginWithSavedAccountOpensTheMainFrame() {
		register(PHONE, "张三");
		SharedUtils.remeberUser(app, PHONE, PASSWORD, true);
		app.getSharedPreferences("remeberState", 0).edit().putBoolean("remeberState", true).commit();
		Robolectric.buildActivity(FlashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Auto-login waits for a server reply, so the frame is started only after this settle.
		settle(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertNotNull(next(FrameActivity.class));
	}
}
