/*
 * Turns an alarm broadcast into a notification with a custom layout, an insistent alert and a
 * repeating vibration, and for repeating alarms it schedules the next firing. The extras
 * "notice_tips", "timeId", "h", "m" and "can" arrive on the broadcast and are copied onto the
 * intent it registers for next time, so each later firing carries the same data. The next firing
 * time is kept in the "time" preferences under "calendar" plus the timeId, and each repeating
 * firing moves that stored value one day ahead.
 */
package com.obnerex.receiver;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.activity.NoticeActivity;
import com.obnerex.utils.Vibrate;

import java.util.Calendar;

/**
 * @Description:接受闹钟消息通知的广播接受者
 */
public class AlarmReceiver extends BroadcastReceiver {
	private SharedPreferences sp;
	private Calendar calendar;
	Intent intent;
	
	AlertDialog.Builder alertDialog;

	Context context1;

	public Context getContext1() {
		return context1;
	}

	public void setContext1(Context context1) {
		this.context1 = context1;
	}
	
	

	public AlarmReceiver(Context context1) {
		this.context1 = context1;
	}

	public AlarmReceiver() {
		
	}

	/**
	 * 以通知方式展示闹钟提醒内容
	 */
	@Override
	public void onReceive(Context context, Intent receivedIntent) {
		sp = context.getSharedPreferences("time", Context.MODE_PRIVATE);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = receivedIntent
				.getStringExtra("notice_tips");
		long when = System.currentTimeMillis();

		// The ticker text comes from the "notice_tips" extra and is null when the sender did not
		// supply it.
		Notification notification = new Notification(icon, tickerText, when);
		
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notice_item);
		contentView.setImageViewResource(R.id.imageView1, R.drawable.ic_launcher);
		contentView.setTextViewText(R.id.textView1,"你设置的时间到了哦");
		notification.contentView = contentView;
		// FLAG_INSISTENT makes the notification's sound repeat until it is cancelled or opened;
		// assigning rather than OR-ing replaces any other flags.
		notification.flags = Notification.FLAG_INSISTENT;
		Intent notificationIntent1 = new Intent(
				context, NoticeActivity.class);
		PendingIntent contentIntent1 = PendingIntent.getActivity(context,
				0, notificationIntent1, 0);
		notification.contentIntent = contentIntent1;
		// Id 0 is shared by every alarm, so a newer firing replaces a notification still showing
		// from an earlier one.
		mNotificationManager.notify(0, notification);
		// Twelve entries alternating 2000 ms and 1000 ms, twenty seconds per pass.
		long[] pattern = { 2000, 1000, 2000, 1000, 2000, 1000, 2000, 1000,
				2000, 1000, 2000, 1000 }; // 停止 开启 停止 开启
		Vibrate.Vibrate(context, pattern, true);
		if(receivedIntent.getBooleanExtra("can", false)){//周期性闹钟
			System.out.println("-------循环到了---------->");
			calendar=Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.set(Calendar.HOUR_OF_DAY, receivedIntent
					.getIntExtra("h", 0));
			calendar.set(Calendar.MINUTE, receivedIntent.getIntExtra("m", 0));
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			// Falls back to the current time when nothing is stored for this timeId, so the first
			// repeat is set for about now. Example: a stored value T for timeId 3 sets the alarm
			// at T and then saves T + 86,400,000.
			long newtime=sp.getLong("calendar"+receivedIntent.getIntExtra("timeId", 0), System.currentTimeMillis());
			Intent intent = new Intent(context,
					AlarmReceiver.class);
			intent.putExtra("notice_tips",
					receivedIntent.getStringExtra("notice_tips"));
			intent.putExtra("timeId",
					receivedIntent.getIntExtra("timeId", 0));
			intent.putExtra("h", receivedIntent.getIntExtra("h", 0));
			intent.putExtra("m", receivedIntent.getIntExtra("m", 0));
			intent.putExtra("can", true);
			// Using the timeId as request code keeps one pending broadcast per alarm; cancel then
			// set replaces any earlier registration for that same id instead of adding a second
			// one.
			PendingIntent pendingIntent = PendingIntent
					.getBroadcast(context, receivedIntent.getIntExtra("timeId",0),
							intent, 0);
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
			alarmManager.set(AlarmManager.RTC_WAKEUP, newtime,
					pendingIntent);
			SharedPreferences.Editor edt=sp.edit();
			 edt.putLong("calendar"+receivedIntent.getIntExtra("timeId", 0), newtime+24*60*60*1000);
			 edt.commit();
			
			Toast.makeText(context,"你设置的闹铃时间到了",2).show();
		}
	
	}
}
