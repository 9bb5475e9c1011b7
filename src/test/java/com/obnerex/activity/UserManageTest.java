/*
 * Adds two devices, opens device management from the My tab, and checks the count and both rows.
 * It then unbinds the first device and confirms on the server that only the other one remains.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.AppBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserManageTest extends AppBase {
	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void devicesListedAndOneUnboundOnTheAppsServer() {
		loggedIn();
		person("李四", "AA01");
		person("王五", "AA02");
		FrameActivity frame = frame();
		ListView users = frame.getLocalActivityManager().getCurrentActivity().findViewById(R.id.user_list_show);
		settle(() -> users.getAdapter() != null);
		tab(frame, "tabMy").findViewById(R.id.my_user_manage).performClick();
		MyUserManageActivity manage = next(MyUserManageActivity.class);
		ListView devices = manage.findViewById(R.id.my_user_list);
		// Waits on the child count rather than the adapter, because getChildAt below needs both
		// rows laid out.
		settle(() -> devices.getChildCount() == 2);
		assertEquals("2", ((TextView) manage.findViewById(R.id.my_userManage_counts)).getText().toString());
		assertEquals("李四 AA01", text(devices.getChildAt(0), R.id.viewer_name) + " " + text(devices.getChildAt(0), R.id.viewer_mac));
		assertEquals("王五 AA02", text(devices.getChildAt(1), R.id.viewer_name) + " " + text(devices.getChildAt(1), R.id.viewer_mac));

		devices.getChildAt(0).findViewById(R.id.viewer_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_delete_ok).performClick();
		assertFalse(manage.isFinishing()); // the reply is handled off the click
		settle(() -> manage.isFinishing());
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
		// The reply is a status code, an "&", then a JSON array of rows giving the remaining
		// device's id, name and owner.
		assertEquals("0&[[2,\"血压计AA02\",\"王五\"]]", post("/setup/device.php?action=get", "COOKIE_USER", PHONE));
		// Takes the FrameActivity that is started after the unbind.
		next(FrameActivity.class);
	}
}
