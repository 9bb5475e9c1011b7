/*
 * Checks the history screen. Readings must be grouped by day with the newest day first, and each
 * row must show its pressure and open advice when tapped. More days load only when the list is
 * scrolled to its end. days() renders the adapter's groups as "day:count" pairs separated by
 * spaces.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.AppBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HistoryTest extends AppBase {

	private String days(ExpandableListAdapter adapter) {
		String s = "";
		for (int g = 0; g < adapter.getGroupCount(); g++)
			s += adapter.getGroup(g) + ":" + adapter.getChildrenCount(g) + " ";
		return s.trim();
	}

	@Test
	public void readingsByDayNewestFirstPagedAtTheEndWithAdvicePerRow() {
		loggedIn();
		person("王五", "BB01");
		person("李四", "AA01");
		// Twelve readings over four days; the one at hour 20 of the newest day is 135/85 and all
		// the others are 120/80.
		String[] at = { "12-03 21", "12-03 20", "12-03 19", "12-03 18", "12-02 21", "12-02 20", "12-02 19",
				"12-02 18", "12-02 17", "12-01 21", "11-30 21", "11-30 20" };
		for (String t : at)
			reading("AA01", t.equals("12-03 20") ? 135 : 120, t.equals("12-03 20") ? 85 : 80, 70, "2026-" + t + ":00:00");
		FrameActivity frame = frame();
		choose(frame, 2, 1);
		tab(frame, "tabAssis").findViewById(R.id.iv_assis_data).performClick();

		ExpandableListView list = next(DataActivity.class).findViewById(R.id.expandableListView1);
		settle(() -> list.getExpandableListAdapter() != null);
		// The first load holds ten readings, 4 + 5 + 1, which leaves the oldest day's two readings
		// for the next page.
		assertEquals("2026-12-03:4 2026-12-02:5 2026-12-01:1", days(list.getExpandableListAdapter()));
		// Child 0 is the newest day's header and child 1 its first reading, so child 2 is the
		// 135/85 row.
		View row = list.getChildAt(2);
		assertEquals("BP:135/85", ((TextView) row.findViewById(R.id.data_item_press)).getText().toString());
		list.performItemClick(row, 2, 1);
		String advice = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dia_tv)).getText().toString();
		// The advice must give a pulse pressure difference of 50, from 135 - 85.
		assertTrue(advice, advice.contains("高压正常高限") && advice.contains("低压正常\n") && advice.contains("脉压差为50"));

		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// With the last item selected and the looper idled, the scroll listener is called by hand
		// with SCROLL_STATE_IDLE to load the next page.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle(() -> ShadowToast.getLatestToast() != null);
		assertEquals("加载成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2026-12-03:4 2026-12-02:5 2026-12-01:1 2026-11-30:2", days(list.getExpandableListAdapter()));
	}
}
