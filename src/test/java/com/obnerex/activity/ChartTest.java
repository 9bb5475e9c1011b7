/*
 * Checks the pressure and heart rate charts for a chosen person with three readings. series()
 * reads the dataset field by reflection and prints a series' size and first three points. tap()
 * turns a data coordinate into screen pixels, sends a touch down and up to the chart view and
 * returns the text of any new dialog. The heart chart is opened from the pressure chart and
 * checked the same way.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.AppBase;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class ChartTest extends AppBase {
	private static final String OLDEST = "测量时间是：2026-12-01 08:00:00\n\n高压：135\n\n低压：85\n\n心率：70\n";

	/** Taps data point (x, y) of the chart in holder; the text of the dialog it opened, if any. */
	private String tap(LinearLayout holder, int x, int y) {
		View v = holder.getChildAt(0);
		// Spreads x over 20 steps of the width and y over 200 units of the height, counted upward;
		// for a 463 by 477 view, point (1, 135) lands at sx = 58 + 400/20 = 78 and sy = 445 -
		// 135*400/200 = 175.
		float sx = 58 + x * (v.getWidth() - 63) / 20f, sy = v.getHeight() - 32 - y * (v.getHeight() - 77) / 200f;
		Dialog before = ShadowDialog.getLatestDialog();
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sx, sy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, sx, sy, 0));
		Dialog d = ShadowDialog.getLatestDialog();
		// Comparing with the dialog seen before the tap separates a new dialog from an older one,
		// so null means the tap opened nothing.
		return d == before ? null : ((TextView) d.findViewById(R.id.dia_tv)).getText().toString();
	}

	/** Series i of a chart screen: its size and first three points. */
	private String series(Activity chart, int i, int count) {
		XYMultipleSeriesDataset data = ReflectionHelpers.getField(chart, "dataset");
		// The series count is checked before indexing, so a chart with a different number of lines
		// fails here and not on the wrong series.
		assertEquals(count, data.getSeriesCount());
		XYSeries s = data.getSeriesAt(i);
		String p = s.getItemCount() + ":";
		for (int j = 0; j < 3; j++)
			p += " " + (int) s.getX(j) + "," + (int) s.getY(j);
		return p;
	}

	@Test
	public void chartsPlotTheReadingsAndATappedPointShowsItsReading() {
		loggedIn();
		person("王五", "BB01");
		person("李四", "AA01");
		reading("AA01", 135, 85, 70, "2026-12-01 08:00:00");
		reading("AA01", 150, 95, 88, "2026-12-02 08:00:00");
		reading("AA01", 118, 76, 64, "2026-12-03 08:00:00");
		FrameActivity frame = frame();
		choose(frame, 2, 1);
		tab(frame, "tabAssis").findViewById(R.id.iv_assis_tubiao).performClick();

		ChartActivity chart = next(ChartActivity.class);
		LinearLayout lines = chart.findViewById(R.id.linechart);
		settle(() -> lines.getChildCount() == 1);
		// Readings are plotted newest first, from x = 3 down to x = 1, so the oldest sits at x =
		// 1; series 0 holds the lows and series 1 the highs.
		assertEquals("3: 3,76 2,95 1,85", series(chart, 0, 4));
		assertEquals("3: 3,118 2,150 1,135", series(chart, 1, 4));
		// Series 2 and 3 are flat lines of 1001 points starting at x = 0, one at 140 and one at
		// 90.
		assertEquals("1001: 0,140 1,140 2,140", series(chart, 2, 4));
		assertEquals("1001: 0,90 1,90 2,90", series(chart, 3, 4));
		assertEquals(OLDEST, tap(lines, 1, 135));
		assertEquals("测量时间是：2026-12-02 08:00:00\n\n高压：150\n\n低压：95\n\n心率：88\n", tap(lines, 2, 95));
		// A point on the flat line at 140 opens no dialog.
		assertNull(tap(lines, 10, 140));

		chart.findViewById(R.id.chart_heart).performClick();
		HeartChartActivity heart = next(HeartChartActivity.class);
		XYMultipleSeriesDataset data = ReflectionHelpers.getField(heart, "dataset");
		settle(() -> data.getSeriesAt(0).getItemCount() > 0);
		assertEquals("3: 3,64 2,88 1,70", series(heart, 0, 3));
		// The heart chart has three series: the heart rates, plus flat lines at 50 and 100.
		assertEquals("1001: 0,50 1,50 2,50", series(heart, 1, 3));
		assertEquals("1001: 0,100 1,100 2,100", series(heart, 2, 3));
		assertEquals(OLDEST, tap(heart.findViewById(R.id.heartchart), 1, 70));
	}
}
