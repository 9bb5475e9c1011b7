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
import org.robolectric.shadows.ShadowDialog;

public class NoticeTest extends AppBase {

	private String row(ListView list) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) list.getChildAt(0).findViewById(R.id.notice_listitem_time)).getText() + " "
				+ ((TextView) list.getChildAt(0).findViewById(R.id.notice_tips)).getText();
	}

	private Dialog open(ListView list) {
		list.performItemClick(list.getChildAt(0), 0, 0);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void reminderIsScheduledNotifiesAndIsDeleted() throws Exception {
		loggedIn();
		tab(frame(), "tabAssis").findViewById(R.id.iv_assis_notic).performClick();
		NoticeActivity notice = next(NoticeActivity.class);
		ListView list = notice.findViewById(R.id.notice_time_listview);
		notice.findViewById(R.id.notice_add).performClick();
		assertTrue(row(list).endsWith(" 你还没有设置闹铃,点击设置"));

		Dialog dialog = open(list);
		TimePicker picker = dialog.findViewById(R.id.timePicker1);
		picker.setHour(7);
		picker.setMinute(5);
		((EditText) dialog.findViewById(R.id.dialog_notice_tips)).setText("量血压");
		dialog.findViewById(R.id.dialog_notice_ok).performClick();
		assertEquals("7:05 量血压", row(list));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		long now = System.currentTimeMillis();
		assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + 24 * 3600 * 1000);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(7 * 60 + 5, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0);
		assertEquals("量血压", shown.tickerText.toString());

		open(list).findViewById(R.id.dialog_notice_cancl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(0, list.getCount());
		assertEquals(0, list.getChildCount());
	}
}
