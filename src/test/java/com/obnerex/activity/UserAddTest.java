/*
 * Adds a person from the home list of a freshly logged-in frame and waits for the loading dialog
 * to close and the success toast. It then checks that the home list of the newly started
 * FrameActivity holds exactly that person.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.example.sqa.R;
import com.obnerex.AppBase;
import com.obnerex.bean.UserInfo;
import com.obnerex.view.ImageEditext;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserAddTest extends AppBase {

	/**
	 * Waits for the adapter because the list is filled after a server reply; reading getCount
	 * earlier would find no adapter.
	 */
	private ListView users(Activity home) {
		ListView users = home.findViewById(R.id.user_list_show);
		settle(() -> users.getAdapter() != null);
		return users;
	}

	@Test
	public void addedPersonIsInTheHomeListOfTheNewFrame() {
		loggedIn();
		Activity home = frame().getLocalActivityManager().getCurrentActivity();
		assertEquals(0, users(home).getCount());
		home.findViewById(R.id.userlist_add).performClick();
		UserAddActivity add = next(UserAddActivity.class);
		((ImageEditext) add.findViewById(R.id.user_add_name)).setText("Li Mei");
		((ImageEditext) add.findViewById(R.id.user_add_mac)).setText("2001");
		add.findViewById(R.id.user_add_yes).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		settle(() -> !loading.isShowing());
		assertFalse(loading.isShowing());
		assertEquals("添加成功请刷新页面", ShadowToast.getTextOfLatestToast());

		// A successful add starts a new frame, and its current child activity is the home page
		// with a reloaded list.
		ListView users = users(next(FrameActivity.class).getLocalActivityManager().getCurrentActivity());
		assertEquals(1, users.getCount());
		UserInfo added = (UserInfo) users.getItemAtPosition(0);
		assertEquals("Li Mei 2001", added.getUsername() + " " + added.getAccount());
	}
}
