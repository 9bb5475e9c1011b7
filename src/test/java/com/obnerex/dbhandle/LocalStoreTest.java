/*
 * Exercises the three local stores under Robolectric with the application context. LoginC checks a
 * password per user, NoticeC keeps reminders in insertion order with ids that are not reused, and
 * UserC keeps an account's name and picture. The login test opens a second LoginC to show that an
 * update outlasts the instance that made it.
 */
package com.obnerex.dbhandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.obnerex.bean.TimeInfo;
import com.obnerex.bean.UserInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds the map the stores read, keyed "username" and "password".
	 */
	private static Map<String, String> login(String user, String password) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("username", user);
		m.put("password", password);
		return m;
	}

	@Test
	public void loginIsCheckedAgainstTheStoredPassword() {
		LoginC store = new LoginC(context);
		assertTrue(store.insert(login("13800000001", "abc123")));
		// A second insert for the same user fails instead of overwriting the stored password.
		assertFalse(store.insert(login("13800000001", "other1")));
		assertTrue(store.check("13800000001", "abc123"));
		assertFalse(store.check("13800000001", "abc124"));
		assertFalse(store.check("13800000002", "abc123"));
		assertTrue(store.update(login("13800000001", "new456")));
		assertFalse(store.check("13800000001", "abc123"));
		assertTrue(new LoginC(context).check("13800000001", "new456"));
		// Updating an unknown user returns false and creates nothing.
		assertFalse(store.update(login("13800000002", "x")));
	}

	@Test
	public void remindersRoundTripAndDeletedIdsAreNotReused() {
		NoticeC store = new NoticeC(context);
		assertTrue(store.insert(8, 30, "吃药", 1));
		assertTrue(store.insert(21, 5, "量血压", 0));
		List<TimeInfo> list = store.getTimeInfos();
		assertEquals(2, list.size());
		TimeInfo last = list.get(1);
		// Minutes are printed without padding, so 21:05 reads "21:5", and the last field is the
		// flag passed as the last insert argument.
		assertEquals("21:5 量血压 0", last.getTimeHour() + ":" + last.getTimeMinute() + " " + last.getTips() + " "
				+ last.isIscheck());
		assertTrue(store.update(last.getTimeID(), 22, 0, "睡前", 1));
		last = store.getTimeInfos().get(1);
		assertEquals("22:0 睡前 1", last.getTimeHour() + ":" + last.getTimeMinute() + " " + last.getTips() + " "
				+ last.isIscheck());
		assertTrue(store.delete(last.getTimeID()));
		// Once an id is deleted, deleting or updating it again reports false.
		assertFalse(store.delete(last.getTimeID()));
		assertFalse(store.update(last.getTimeID(), 1, 1, "x", 0));
		store.insert(7, 0, "晨练", 1);
		list = store.getTimeInfos();
		assertEquals(Arrays.asList("吃药", "晨练"), Arrays.asList(list.get(0).getTips(), list.get(1).getTips()));
		// The new reminder's id is above the deleted one, so ids are not reused, while the list
		// keeps insertion order.
		assertTrue(list.get(1).getTimeID() > last.getTimeID());
	}

	@Test
	public void usersKeepAccountAndPicture() {
		UserC store = new UserC(context);
		assertTrue(store.insert(new UserInfo("10001", "张三", null)));
		assertFalse(store.insert(new UserInfo("10001", "李四", null)));
		assertEquals(Arrays.asList("10001"), store.getUserAccount());
		// With no picture stored the result is null; after an update with a drawable the stored
		// bytes are non-empty.
		assertNull(store.getpicture("10001"));
		assertTrue(store.update("10001", "张三", new ColorDrawable(Color.RED)));
		assertTrue(store.getpicture("10001").length > 0);
		assertFalse(store.update("10002", "王五", new ColorDrawable(Color.RED)));
	}
}
