/*
 * Application object that, when the process starts, schedules a repeating alarm broadcasting to
 * MyBroadcastReceiver. It also holds a maxNoticeId string that components can read and set.
 */
package fenvoro.in.amritpublicschool;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class GlobalClass extends Application {

	/**
	 * Kept only in memory, so it goes back to "0" whenever the process restarts.
	 */
	private String maxNoticeId = "0";

	@Override
	public void onCreate() {
		super.onCreate();
		// Request code 0 with the same intent gives an equal PendingIntent on each start, so
		// rescheduling replaces the earlier alarm instead of adding a second one.
		PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, MyBroadcastReceiver.class), 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME does not wake the device. The first broadcast comes about fifteen
		// minutes after start, then roughly every fifteen minutes, and the system may batch them.
		alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
				AlarmManager.INTERVAL_FIFTEEN_MINUTES, pIntent);
	}

	public String getMaxNoticeId() {
		return maxNoticeId;
	}

	public void setMaxNoticeId(String maxNoticeId) {
		this.maxNoticeId = maxNoticeId;
	}
}
