/*
 * Runs the viewer list of the My tab end to end. One trusted viewer is listed, and adding an
 * unregistered number is refused. Adding a registered number finishes both the add screen and the
 * list screen. Deleting the first row leaves the other viewer both in the reopened list and on the
 * server.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.AppBase;
import com.obnerex.view.ImageEditext;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ViewerTest extends AppBase {
	private static final String VIEWER = "13900000002", NEW_VIEWER = "13900000003";

	/**
	 * Opens a new MyViewerActivity on every call and waits for its adapter, since the entries come
	 * from a server reply.
	 */
	private ListView viewers(MyActivity my) {
		my.findViewById(R.id.my_viewer_manage).performClick();
		ListView list = next(MyViewerActivity.class).findViewById(R.id.my_viewer_list);
		settle(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void viewersAreListedAddedAndDeleted() {
		loggedIn();
		register(VIEWER, "李四");
		register(NEW_VIEWER, "王五");
		post("/setup/trust.php?action=set&other=" + VIEWER, "COOKIE_USER", PHONE);
		MyActivity my = tab(frame(), "tabMy");
		ListView list = viewers(my);
		// The list's context is the activity that inflated it, so it gives the screen without
		// another lookup.
		MyViewerActivity viewer = (MyViewerActivity) list.getContext();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("1", ((TextView) viewer.findViewById(R.id.my_viewer_counts)).getText().toString());
		assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.viewer_name)).getText().toString());

		viewer.findViewById(R.id.my_viewer_add).performClick();
		ViewerAddActivity add = next(ViewerAddActivity.class);
		ImageEditext phone = add.findViewById(R.id.vieweradd_phone);
		phone.setText("13900000009");
		add.findViewById(R.id.vieweradd_ok).performClick();
		assertNull(ShadowToast.getLatestToast()); // the reply is handled off the click
		settle(() -> ShadowToast.getLatestToast() != null);
		assertEquals("该用户未注册", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		phone.setText(NEW_VIEWER);
		add.findViewById(R.id.vieweradd_ok).performClick();
		settle(() -> add.isFinishing());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Both screens finish after a successful add, so the list must be opened again to show the
		// new viewer.
		assertTrue(add.isFinishing() && viewer.isFinishing());

		ListView list2 = viewers(my);
		assertEquals(2, list2.getAdapter().getCount());
		list2.getChildAt(0).findViewById(R.id.viewer_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_delete_ok).performClick();
		// The row stays until the delete reply is handled; only then does the adapter drop to one
		// entry.
		assertEquals(2, list2.getAdapter().getCount());
		settle(() -> list2.getAdapter().getCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Idles so the list lays out its remaining row before getChildAt(0) is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("王五", ((TextView) list2.getChildAt(0).findViewById(R.id.viewer_name)).getText().toString());
		assertEquals("0&[[\"" + NEW_VIEWER + "\",\"王五\"]]", post("/setup/trust.php?action=get", "COOKIE_USER", PHONE));
	}
}
