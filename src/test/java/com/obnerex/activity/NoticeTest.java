/*
 * Drives the reminder screen reached from the assistant tab. It adds rows and sets two reminders
 * through the time dialog, then checks the alarm each one arms and the time saved in the "time"
 * preferences. It fires the first alarm to get a notification and a re-arm one day later, and
 * finally cancels both rows so that no alarms and no list rows remain. The helpers row, open and
 * set idle the main looper before they touch list children, because rows are laid out only when
 * queued main-thread work runs.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.sqa.R;
import com.obnerex.AppBase;
import com.obnerex.receiver.AlarmReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

public class NoticeTest extends AppBase {

	/**
	 * One day in milliseconds, 86,400,000, which still fits in int arithmetic before it is widened
	 * to long.
	 */
	private static final long DAY = 24 * 3600 * 1000;

	private String row(ListView list, int i) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) list.getChildAt(i).findViewById(R.id.notice_listitem_time)).getText() + " "
				+ ((TextView) list.getChildAt(i).findViewById(R.id.notice_tips)).getText();
	}

	private Dialog open(ListView list, int i) {
		shadowOf(Looper.getMainLooper()).idle();
		// Passes i as both the position and the id, so the item listener gets the row index
		// whichever one it reads.
		list.performItemClick(list.getChildAt(i), i, i);
		return ShadowDialog.getLatestDialog();
	}

	private void set(ListView list, int i, int hour, int minute, String tips) {
		Dialog dialog = open(list, i);
		TimePicker picker = dialog.findViewById(R.id.timePicker1);
		picker.setHour(hour);
		picker.setMinute(minute);
		((EditText) dialog.findViewById(R.id.dialog_notice_tips)).setText(tips);
		dialog.findViewById(R.id.dialog_notice_ok).performClick();
	}

	/** The alarm armed for a reminder: its request code is the reminder's id. */
	private ScheduledAlarm armed(ShadowAlarmManager alarms, int timeId) {
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Matches on the PendingIntent request code. It returns null when no alarm has that
			// code, so a missing alarm shows up as a NullPointerException at the caller.
			if (shadowOf(alarm.operation).getRequestCode() == timeId) {
				return alarm;
			}
		}
		return null;
	}

	@Test
	public void reminderIsScheduledNotifiesRepeatsDailyAndIsDeleted() throws Exception {
		loggedIn();
		tab(frame(), "tabAssis").findViewById(R.id.iv_assis_notic).performClick();
		NoticeActivity notice = next(NoticeActivity.class);
		ListView list = notice.findViewById(R.id.notice_time_listview);
		notice.findViewById(R.id.notice_add).performClick();
		// A fresh row shows the placeholder tip until it is set; the second add creates the row at
		// index 1 that is used below.
		assertTrue(row(list, 0).endsWith(" 你还没有设置闹铃,点击设置"));
		notice.findViewById(R.id.notice_add).performClick();

		set(list, 0, 7, 5, "量血压");
		assertEquals("7:05 量血压", row(list, 0));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		long now = System.currentTimeMillis();
		// The alarm must be the next 7:05 within one day, whether today's 7:05 has passed or not.
		assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + DAY);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(7 * 60 + 5, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		// A value of -1 would mean the intent had no timeId; the second reminder's id is taken to
		// be this value plus one.
		int first = fired.getIntExtra("timeId", -1);

		set(list, 1, 23, 55, "睡前量血压");
		int second = first + 1;
		long other = armed(alarms, second).triggerAtTime;
		SharedPreferences times = app.getSharedPreferences("time", Context.MODE_PRIVATE);
		// The preference holds the second alarm's trigger time plus one day, which is its firing
		// after the one now armed.
		assertEquals(other + DAY, times.getLong("calendar" + second, 0));

		// Sending the saved PendingIntent runs AlarmReceiver as the system would at trigger time;
		// idling lets its posted work finish.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0);
		assertEquals("量血压", shown.tickerText.toString());
		ScheduledAlarm again = armed(alarms, first);
		// The first reminder is re-armed exactly one day later with "can" set, while the second
		// reminder and its stored time stay unchanged.
		assertEquals(alarm.triggerAtTime + DAY, again.triggerAtTime);
		assertTrue(shadowOf(again.operation).getSavedIntent().getBooleanExtra("can", false));
		again.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(alarm.triggerAtTime + 2 * DAY, armed(alarms, first).triggerAtTime);
		assertEquals(other, armed(alarms, second).triggerAtTime);
		assertEquals(other + DAY, times.getLong("calendar" + second, 0));

		// Cancelling row 0 twice deletes both reminders, because the second one moves up to index
		// 0 once the first is gone.
		open(list, 0).findViewById(R.id.dialog_notice_cancl).performClick();
		open(list, 0).findViewById(R.id.dialog_notice_cancl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(0, list.getCount());
		assertEquals(0, list.getChildCount());
	}
}
