/*
 * Builds an account with two people and one trusted viewer, opens the My tab of the main frame,
 * and checks its user count, viewer count and name. It then clicks four menu items in turn and
 * checks that each one starts its own screen.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.AppBase;

import org.junit.Test;

public class MyTabTest extends AppBase {

	@Test
	public void countsNameAndItemsOpenTheirScreens() {
		loggedIn();
		person("李四", "AA01");
		person("王五", "AA02");
		register("13800000002", "赵六");
		// Sets, on the server, the logged-in phone's trust of the new number, which is why the
		// viewer count below is 1.
		post("/setup/trust.php?action=set", "COOKIE_USER", PHONE, "other", "13800000002");
		FrameActivity frame = frame();
		ListView users = frame.getLocalActivityManager().getCurrentActivity().findViewById(R.id.user_list_show);
		settle(() -> users.getAdapter() != null);
		MyActivity my = tab(frame, "tabMy");
		TextView viewers = my.findViewById(R.id.my_viewer_counts), name = my.findViewById(R.id.my_name);
		// A viewer count ending in " 0人" is treated as not yet loaded, so the asserts wait until
		// both the name and a real count have arrived.
		settle(() -> name.getText().length() > 0 && !viewers.getText().toString().endsWith(" 0人"));
		assertEquals("使用者  2人", ((TextView) my.findViewById(R.id.my_user_counts)).getText().toString());
		assertEquals("查看者  1人", viewers.getText().toString());
		assertEquals("张三", name.getText().toString());

		int[] items = { R.id.my_account, R.id.my_user_manage, R.id.my_viewer_manage, R.id.my_about };
		Class<?>[] screens = { MyAccountActivity.class, MyUserManageActivity.class, MyViewerActivity.class,
				DeviceViewActivity.class };
		// items and screens are parallel arrays: click i must start screen i.
		// getNextStartedActivity takes the intent off the queue, so each check sees only its own
		// click.
		for (int i = 0; i < items.length; i++) {
			my.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
