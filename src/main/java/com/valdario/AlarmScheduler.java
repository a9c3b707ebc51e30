package com.valdario;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * Counts the days the application is installed: a daily repeating alarm whose receiver adds one
 * to "ActiveDays".
 */
public class AlarmScheduler {
	Context context;

	public AlarmScheduler(Context context) {
		this.context = context;
	}

	/*
	 * Schedules the alarm, first firing a day from now
	 */
	public void schedule() {
		Intent intent = new Intent(context, DayCounter.class);
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, operation);
	}

	/**
	 * Receives the daily alarm
	 */
	public static class DayCounter extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			SharedPreferences prefs = context.getSharedPreferences(Database.prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("ActiveDays", prefs.getInt("ActiveDays", 0) + 1);
			editor.commit();
		}
	}
}
