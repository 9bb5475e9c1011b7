/*
 * Shows the stored reminders in a list and lets the user add, schedule and remove them. Rows come
 * from TimeTask. getTimeinfo waits for its result on the calling thread and wraps it in a fresh
 * TimeAdapter. Each insert, update or delete through nc then posts message 1 to handler, which
 * reloads and rebinds the list. Confirming a row's dialog sets a one-shot RTC_WAKEUP broadcast to
 * AlarmReceiver keyed by that row's timeId and saves the following day's time under that id in the
 * "time" preferences. The dialog's other button cancels that alarm and deletes the row.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.adapter.TimeAdapter;
import com.obnerex.application.MyApplication;
import com.obnerex.asycntask.TimeTask;
import com.obnerex.bean.TimeInfo;
import com.obnerex.dbhandle.NoticeC;
import com.obnerex.receiver.AlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class NoticeActivity extends Activity {

	private SharedPreferences sp;
	private NoticeC nc;
	private AlertDialog dialog;
	private TimePicker timePicker;
	private TextView back;
	private TextView add;
	private List<TimeInfo> list;
	private EditText dialog_notice_tips;
	/**
	 * Shared by the add button and the dialog's confirm button. Add reads its hour and minute, so
	 * a new row gets the time last scheduled, or the time initview ran if nothing was scheduled
	 * yet.
	 */
	private Calendar calendar;
	private Calendar getcalendar;
	private ListView listView;
	private TimeAdapter adapter;
	private String notice_tips;
	int h;
	int m;
	/**
	 * Created as a field, so it is bound to the main thread's looper. Message 1 replaces list and
	 * adapter via getTimeinfo, then attaches the new adapter to listView.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				getTimeinfo();
				adapter.notifyDataSetChanged();
				listView.setAdapter(adapter);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);

		((MyApplication) getApplication()).addActivity(this);

		// Must run first, because it assigns listView, nc and calendar, which the code below and
		// the listeners use. getTimeinfo then supplies the adapter for setAdapter.
		initview();

		getTimeinfo();

		listView.setAdapter(adapter);

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NoticeActivity.this.finish();
			}
		});
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Inserts a placeholder row holding calendar's hour and minute and a prompt text.
				// No alarm is set until the row is tapped and confirmed.
				nc.insert(calendar.get(Calendar.HOUR_OF_DAY),
						calendar.get(Calendar.MINUTE), "你还没有设置闹铃,点击设置", 1);
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
				// The id of the tapped TimeInfo selects which row the dialog updates or deletes,
				// and which alarm it replaces or cancels.
				TimeInfo tinfo = (TimeInfo) listView.getItemAtPosition(pos);
				showSetTimeDialog(tinfo.getTimeID());
			}
		});

	}

	private void getTimeinfo() {
		try {
			// get() blocks this thread until the task finishes. If the wait is interrupted or the
			// task throws, the trace is printed and list and adapter keep their previous values.
			list = new TimeTask(this).execute().get();
			adapter = new TimeAdapter(list, this);
			if (list.isEmpty() && list.size() == 0) {
				Toast.makeText(this, "没有提醒，点击下方添加按钮   加入提醒", Toast.LENGTH_LONG)
						.show();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}

	private void showSetTimeDialog(final int timeId) {
		final Dialog dialog = new Dialog(this, R.style.loading_dialog);
		View view = View.inflate(this, R.layout.dialog_notice, null);
		// These fields are reassigned each time a dialog opens, and the listeners read them at
		// click time.
		timePicker = (TimePicker) view.findViewById(R.id.timePicker1);
		dialog_notice_tips = (EditText) view
				.findViewById(R.id.dialog_notice_tips);
		final TextView dialog_notice_ok = (TextView) view
				.findViewById(R.id.dialog_notice_ok);
		final TextView dialog_notice_cancl = (TextView) view
				.findViewById(R.id.dialog_notice_cancl);

		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog_notice_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				h = timePicker.getCurrentHour();
				m = timePicker.getCurrentMinute();
				notice_tips = dialog_notice_tips.getText().toString();

				// Resets the calendar to now, then to the picked time with zero seconds. At
				// 14:30:25, picking 16:05 gives today at 16:05:00.
				calendar.setTimeInMillis(System.currentTimeMillis());
				calendar.set(Calendar.HOUR_OF_DAY, h);
				calendar.set(Calendar.MINUTE, m);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);

				Intent intent = new Intent(NoticeActivity.this,
						AlarmReceiver.class);
				intent.putExtra("notice_tips", notice_tips);
				intent.putExtra("m", m);
				intent.putExtra("h", h);
				intent.putExtra("timeId", timeId);
				intent.putExtra("can", true);

				// If the chosen time has already passed today, the alarm moves to the next day. For
				// example, picking 09:00 at 14:30 schedules tomorrow 09:00. A lenient Calendar
				// carries day 366 or 367 into the next year.
				if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
					calendar.set(Calendar.DAY_OF_YEAR,
							calendar.get(Calendar.DAY_OF_YEAR) + 1);
				}

				// The request code timeId gives each row its own PendingIntent. Setting an alarm
				// for the same row again therefore replaces that row's earlier alarm.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						NoticeActivity.this, timeId, intent, 0);
				// 得到系统闹钟
				AlarmManager alarmManager = (AlarmManager) getSystemService(NoticeActivity.ALARM_SERVICE);
				// 设置闹钟这种模式为一次执行
				alarmManager.set(AlarmManager.RTC_WAKEUP,
						calendar.getTimeInMillis(), pendingIntent);

				Editor editor = sp.edit();
				// The receiver arms this next firing, the day after the one just set.
				editor.putLong("calendar" + timeId, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
				// With timeId 3 the key is "calendar3". commit writes synchronously, before the
				// row is updated.
				editor.commit();

				nc.update(timeId, h, m, notice_tips, 0);
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);

				dialog.cancel();
			}
		});

		dialog_notice_cancl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(NoticeActivity.this,
						AlarmReceiver.class);
				// Built from the same receiver class and request code as when the alarm was set,
				// which is what lets cancel match it. Extras play no part in that match.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						NoticeActivity.this, timeId, intent, 0);
				intent.putExtra("can", false);

				// 得到系统闹钟
				AlarmManager alarmManager = (AlarmManager) getSystemService(NoticeActivity.ALARM_SERVICE);
				alarmManager.cancel(pendingIntent);

				nc.delete(timeId);

				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);

				dialog.cancel();
			}
		});

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Left-pads one-digit values with a zero: 7 gives "07" and 12 stays "12". -5 stays "-5"
	 * because it is already two characters long.
	 */
	private String format(int x) {
		String s = "" + x;
		if (s.length() == 1)
			s = "0" + s;
		return s;
	}

	private void initview() {
		back = (TextView) findViewById(R.id.notice_back);
		add = (TextView) findViewById(R.id.notice_add);
		listView = (ListView) findViewById(R.id.notice_time_listview);

		AlarmReceiver p = new AlarmReceiver(this);
		p.setContext1(this);
		list = new ArrayList<TimeInfo>();
		calendar = Calendar.getInstance();
		getcalendar = Calendar.getInstance();
		nc = new NoticeC(this);
		// The "time" preferences file holds the next-firing times saved by the dialog.
		sp = this.getSharedPreferences("time", MODE_PRIVATE);

	}
}
