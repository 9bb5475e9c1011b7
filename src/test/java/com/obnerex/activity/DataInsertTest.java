/*
 * Checks the standalone entry screen. enter() fills the high, low and heart fields and taps OK.
 * Each refused entry must leave a toast and keep the screen open, and a good entry must finish the
 * screen with RESULT_OK and return the three values as the exact strings typed.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.sqa.R;
import com.obnerex.AppBase;
import com.obnerex.view.ImageEditext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DataInsertTest extends AppBase {

	private void enter(DataInsertActivity insert, String high, String low, String heart) {
		((ImageEditext) insert.findViewById(R.id.insert_highPre)).setText(high);
		((ImageEditext) insert.findViewById(R.id.insert_lowPre)).setText(low);
		((ImageEditext) insert.findViewById(R.id.insert_heartBeat)).setText(heart);
		insert.findViewById(R.id.insert_ok).performClick();
	}

	@Test
	public void badValuesAreRefusedAndGoodOnesReturned() {
		DataInsertActivity insert = Robolectric.buildActivity(DataInsertActivity.class).setup().get();
		// An empty low field is refused before any number is checked.
		enter(insert, "120", "", "70");
		assertEquals("请输入数据", ShadowToast.getTextOfLatestToast());
		enter(insert, "120", "120", "70");
		assertEquals("低压只能小于高压", ShadowToast.getTextOfLatestToast());
		// 300 is the top of the range for both pressure and heart rate, so a high of 320 and a
		// heart rate of 301 are each refused.
		enter(insert, "320", "80", "70");
		assertEquals("输入范围为0~300", ShadowToast.getTextOfLatestToast());
		enter(insert, "120", "80", "301");
		assertEquals("输入范围为0~300", ShadowToast.getTextOfLatestToast());
		assertFalse(insert.isFinishing());

		enter(insert, "120", "80", "70");
		assertTrue(insert.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(insert).getResultCode());
		Intent result = shadowOf(insert).getResultIntent();
		assertEquals("120", result.getStringExtra("high"));
		assertEquals("80", result.getStringExtra("low"));
		assertEquals("70", result.getStringExtra("heart"));
	}
}
