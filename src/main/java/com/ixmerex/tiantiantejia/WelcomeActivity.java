/*
 * Shows no layout of its own. onCreate schedules a repeating broadcast alarm, opens MainActivity
 * and finishes, so pressing back in MainActivity does not return here.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.ixmerex.util.BroadcastReceiverUtil;

import java.util.Calendar;

/**
 * The launcher: sets the daily reminder, hands over to MainActivity and finishes.
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDailyReminder();
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	/** Sends BroadcastReceiverUtil its broadcast every day at 10:00; a new start replaces the old alarm. */
	private void setDailyReminder() {
		Calendar next = Calendar.getInstance();
		next.set(Calendar.HOUR_OF_DAY, 10);
		next.set(Calendar.MINUTE, 0);
		next.set(Calendar.SECOND, 0);
		// If 10:00 today has already come, the first alarm moves to tomorrow. For example, started
		// at 09:30 it first fires today at 10:00; started at 10:15 it first fires tomorrow at
		// 10:00.
		if (next.getTimeInMillis() <= System.currentTimeMillis()) {
			next.add(Calendar.DAY_OF_MONTH, 1);
		}
		PendingIntent reminder = PendingIntent.getBroadcast(this, 0,
				new Intent(this, BroadcastReceiverUtil.class), PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, reminder);
	}
}
