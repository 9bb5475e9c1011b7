/*
 * Checks the main frame. It must have three tabs whose labels switch between pressed and normal
 * backgrounds as the chosen tab changes. It must also show an exit dialog on Back, and that
 * dialog's confirm button must end the login. image() reports which drawable resource a tab
 * label's background was created from.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.widget.TabWidget;

import com.example.sqa.R;
import com.obnerex.AppBase;
import com.obnerex.utils.GoThrough;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FrameTest extends AppBase {

	private int image(TabWidget tabs, int index) {
		Drawable background = tabs.getChildTabViewAt(index).findViewById(R.id.tab_label).getBackground();
		// getCreatedFromResId gives the resource id the drawable came from, so it can be compared
		// with R.drawable ids.
		return shadowOf(background).getCreatedFromResId();
	}

	@Test
	public void threeTabsWhoseImagesFollowTheChosenTab() {
		loggedIn();
		FrameActivity frame = frame();
		TabWidget tabs = frame.findViewById(android.R.id.tabs);
		assertEquals(3, tabs.getTabCount());
		assertTrue(frame.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
		// The home tab is current when the frame opens, so only its label shows the pressed image.
		assertEquals(R.drawable.bottom_home_pressed, image(tabs, 0));

		assertTrue(tab(frame, "tabAssis") instanceof AssistantActivity);
		assertEquals(R.drawable.bottom_home_normal, image(tabs, 0));
		assertEquals(R.drawable.bottom_assis_pressed, image(tabs, 1));
		assertTrue(tab(frame, "tabMy") instanceof MyActivity);
		assertEquals(R.drawable.bottom_my_pressed, image(tabs, 2));
		// Moving from the assistant tab to My turns the assistant image back to normal.
		assertEquals(R.drawable.bottom_assis_normal, image(tabs, 1));
	}

	@Test
	public void exitDialogClearsTheLogin() {
		loggedIn();
		FrameActivity frame = frame();
		frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog own = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(own.isShowing()); // the frame itself asks too
		// Cancel only closes the dialog; the login stays in place.
		own.findViewById(R.id.exit_cancel).performClick();
		assertFalse(own.isShowing());
		HomeActivity home = (HomeActivity) frame.getLocalActivityManager().getCurrentActivity();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.exit_ok).performClick();
		assertFalse(GoThrough.isThrough(app));
		// The cookie is overwritten with an empty string rather than removed, since a missing key
		// would return the null default here.
		assertEquals("", app.getSharedPreferences("cookie", 0).getString("COOKIE_USER", null));
		assertTrue(home.isFinishing());
	}
}
