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
		arm(context, when.getTimeInMillis(), content, Math.max(day - 1, 0), hour, minute, id);
	}

	/**
	 * Sets the first alarm of a contact's birthday reminder, dayOffset days before the birthday, or
	 * cancels it when the reminder is off. The alarm's id is the contact's.
	 */
	public static void scheduleBirthday(Context context, TableContacts.ContactData contact) {
		TableContacts.BirthdaySetting setting = new TableContacts.BirthdaySetting();
		setting.loadFromString(contact.birthday);
		if (!setting.isLeapMonth) {
			cancelAlarm(context, contact.id);
			return;
		}
		arm(context, nextTime(setting, System.currentTimeMillis()), setting.note, setting.dayOffset,
				setting.hourOffset, setting.minuteOffset, contact.id);
	}

	/**
	 * The next moment after now (ms) of a reminder: dayOffset days before its month/day, at
	 * hourOffset:minuteOffset, in the first year where that moment is still ahead.
	 */
	public static long nextTime(TableContacts.BirthdaySetting setting, long now) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		int year = c.get(Calendar.YEAR);
		for (int i = 0; i < 3; i++) {
			c.clear();
			c.set(year + i, setting.month - 1, 1, setting.hourOffset, setting.minuteOffset, 0);
			c.set(Calendar.DAY_OF_MONTH, Math.min(setting.day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
			c.add(Calendar.DAY_OF_MONTH, -setting.dayOffset);
			if (c.getTimeInMillis() > now)
				break;
		}
		return c.getTimeInMillis();
	}

	private static void arm(Context context, long when, String content, int day, int hour, int minute, long id) {
		Intent intent = new Intent(context, BirthdayNotifyActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("content", content);
		intent.putExtra("day", day);
		intent.putExtra("hour", hour);
		intent.putExtra("minute", minute);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, when, pendingIntent(context, intent, id));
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
