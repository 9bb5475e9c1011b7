/*
 * Checks the home screen inside the frame. Picking a person from the avatar list must show that
 * person's latest reading on the dashboard with advice tips, and refresh must fetch a newer
 * reading. The manual entry dialog must validate its values and then display them, and with no
 * network the loading dialog must close with a toast. home() opens the frame and waits until the
 * user list has an adapter before returning.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.AppBase;
import com.obnerex.view.DashboardView;
import com.obnerex.view.ImageEditext;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppBase {

	private HomeActivity home() {
		HomeActivity home = (HomeActivity) frame().getLocalActivityManager().getCurrentActivity();
		ListView users = home.findViewById(R.id.user_list_show);
		settle(() -> users.getAdapter() != null);
		return home;
	}

	/**
	 * The dashboard pointers must hold the raw readings, and the tips end with the pulse
	 * difference.
	 */
	private void shows(HomeActivity home, int high, int low, int heart, String tips) {
		DashboardView dashboard = home.findViewById(R.id.pressure_dashboard);
		assertEquals(high, dashboard.getPointerDegrees());
		assertEquals(low, dashboard.getPointerlowDegress());
		assertEquals(heart, dashboard.getPointerheart());
		assertEquals(tips, ((TextView) home.findViewById(R.id.home_tips)).getText().toString());
	}

	@Test
	public void pickedUserShowsTheLatestReadingAndRefreshShowsANewerOne() {
		loggedIn();
		person("李四", "AA01");
		reading("AA01", 118, 76, 66, "2024-04-30 20:00:00");
		reading("AA01", 128, 84, 72, "2024-05-01 08:00:00");
		HomeActivity home = home();
		ListView users = home.findViewById(R.id.user_list_show);
		assertEquals(1, users.getCount());
		home.findViewById(R.id.home_btn_avator).performClick();
		assertTrue(users.isShown());
		settle(() -> users.getChildCount() > 0);
		assertEquals("李四", ((TextView) users.getChildAt(0).findViewById(R.id.user_list_name)).getText().toString());
		// Picking a row hides the list again.
		shadowOf(users).performItemClick(0);
		assertFalse(users.isShown());
		TextView last = home.findViewById(R.id.home_lastTime);
		settle(() -> last.getText().length() > 0);
		assertEquals("最近一次测量2024-05-01 08:00:00", last.getText().toString());
		// The later of the two readings is shown, and its tips give 128 - 84 = 44.
		shows(home, 128, 84, 72, "高压正常\n低压正常\n您的脉压差为44");

		reading("AA01", 150, 95, 80, "2024-05-02 09:00:00");
		home.findViewById(R.id.home_refresh).performClick();
		// The wait ends when the shown time carries the newest reading's suffix.
		settle(() -> last.getText().toString().endsWith("09:00:00"));
		assertEquals("最近一次测量2024-05-02 09:00:00", last.getText().toString());
		// 150/95 gives 150 - 95 = 55, and both grades change from the earlier reading.
		shows(home, 150, 95, 80, "高压轻度高压\n低压轻度高压\n您的脉压差为55");
	}

	@Test
	public void manualEntryIsShownUnlessLowIsNotBelowHigh() {
		loggedIn();
		HomeActivity home = home();
		home.findViewById(R.id.home_edit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ImageEditext) dialog.findViewById(R.id.insert_highPre)).setText("120");
		((ImageEditext) dialog.findViewById(R.id.insert_lowPre)).setText("120");
		((ImageEditext) dialog.findViewById(R.id.insert_heartBeat)).setText("70");
		// A low equal to the high is refused with a toast, and the dialog stays up.
		dialog.findViewById(R.id.insert_ok).performClick();
		assertEquals("低压只能小于高压", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		((ImageEditext) dialog.findViewById(R.id.insert_highPre)).setText("135");
		((ImageEditext) dialog.findViewById(R.id.insert_lowPre)).setText("80");
		// Only the pressures were changed and the heart field keeps 70; this time OK closes the
		// dialog.
		dialog.findViewById(R.id.insert_ok).performClick();
		assertFalse(dialog.isShowing());
		// The difference is again 55 (135 - 80), but the grades differ from those for 150/95.
		shows(home, 135, 80, 70, "高压正常高限\n低压最适当\n您的脉压差为55");

		DashboardView dashboard = home.findViewById(R.id.pressure_dashboard);
		// The flag is set to true first, so the check below proves that surfaceDestroyed clears
		// it.
		dashboard.setFlag(true);
		dashboard.surfaceDestroyed(dashboard.getHolder());
		assertFalse(dashboard.isFlag()); // the drawing loop ends with the surface
	}

	@Test
	public void withoutANetworkTheLoadingDialogCloses() {
		loggedIn();
		// With null active network info, the app sees no network when the frame opens.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		frame();
		assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
