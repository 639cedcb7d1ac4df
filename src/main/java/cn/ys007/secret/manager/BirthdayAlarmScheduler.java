package cn.ys007.secret.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import cn.ys007.secret.activity.BirthdayNotifyActivity;

/**
 * The alarms of birthday reminders. Each reminder id has one alarm, which opens
 * BirthdayNotifyActivity; its extra "day" is the number of days left before the birthday.
 */
public final class BirthdayAlarmScheduler {
	private BirthdayAlarmScheduler() {
	}

	/**
	 * Sets the alarm of reminder id to the next hour:minute after now, which is one day closer to
	 * the birthday, so it carries day - 1 days left. Replaces an earlier alarm of the same id.
	 */
	public static void scheduleAlarm(Context context, String content, int day, int hour, int minute, long id) {
		Calendar when = Calendar.getInstance();
		when.set(Calendar.HOUR_OF_DAY, hour);
		when.set(Calendar.MINUTE, minute);
		when.set(Calendar.SECOND, 0);
		when.set(Calendar.MILLISECOND, 0);
		if (when.getTimeInMillis() <= System.currentTimeMillis())
			when.add(Calendar.DAY_OF_MONTH, 1);
		Intent intent = new Intent(context, BirthdayNotifyActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("content", content);
		intent.putExtra("day", Math.max(day - 1, 0));
		intent.putExtra("hour", hour);
		intent.putExtra("minute", minute);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), pendingIntent(context, intent, id));
	}

	public static void cancelAlarm(Context context, long id) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent(context, new Intent(context, BirthdayNotifyActivity.class), id));
	}

	private static PendingIntent pendingIntent(Context context, Intent intent, long id) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(context, (int) id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
