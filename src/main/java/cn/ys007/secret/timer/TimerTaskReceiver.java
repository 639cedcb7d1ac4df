package cn.ys007.secret.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.ys007.secret.SecretApp;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Runs the timer tasks at their time through TimerActions. One alarm is kept for the next moment
 * at which a task is due: a fixed-date task (dateType 1) once while its state is 0, a weekly task
 * (dateType 2) on each listed weekday (0 = Sunday). Also re-arms after a reboot.
 */
public class TimerTaskReceiver extends BroadcastReceiver {
	static final String LAST_RUN = "timer_task_last_run";

	@Override
	public void onReceive(Context context, Intent intent) {
		runDue(System.currentTimeMillis());
		reschedule(context);
	}

	/** The next moment after now at which the task is due, or -1. */
	static long nextTime(TimerTaskTable.TableData t, long now) {
		try {
			if (t.dateType == 1) {
				if (t.state != 0)
					return -1;
				long when = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(t.date + " " + t.time).getTime();
				return when > now ? when : -1;
			}
			if (t.dateType == 2) {
				List<String> days = Arrays.asList(t.date.split(","));
				String[] hm = t.time.split(":");
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(now);
				c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
				c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				for (int i = 0; i <= 7; i++) {
					if (c.getTimeInMillis() > now && days.contains(String.valueOf(c.get(Calendar.DAY_OF_WEEK) - 1)))
						return c.getTimeInMillis();
					c.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/** Runs every task that fell due since the last run (fixed-date tasks are then marked done, state 1). */
	static void runDue(long now) {
		SharedPreferences prefs = SecretApp.getInstance().getSettings().getPreferences();
		long last = prefs.getLong(LAST_RUN, now - 60000L);
		for (Object o : TimerTaskDb.queryTasks(null)) {
			TimerTaskTable.TableData t = (TimerTaskTable.TableData) o;
			long when = nextTime(t, last);
			if (when < 0 || when > now)
				continue;
			TimerActions.runTimerTask(t);
			if (t.dateType == 1) {
				t.state = 1;
				TimerTaskDb.updateTask(t);
			}
		}
		prefs.edit().putLong(LAST_RUN, now).commit();
	}

	/** Sets the alarm to the earliest due time of all tasks, or cancels it. */
	public static void reschedule(Context context) {
		long now = System.currentTimeMillis();
		SharedPreferences prefs = SecretApp.getInstance().getSettings().getPreferences();
		if (!prefs.contains(LAST_RUN))
			prefs.edit().putLong(LAST_RUN, now).commit();
		long next = Long.MAX_VALUE;
		for (Object o : TimerTaskDb.queryTasks(null)) {
			long when = nextTime((TimerTaskTable.TableData) o, now);
			if (when > 0 && when < next)
				next = when;
		}
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, TimerTaskReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		if (next == Long.MAX_VALUE)
			am.cancel(pi);
		else
			am.setExact(AlarmManager.RTC_WAKEUP, next, pi);
	}
}
