package cn.ys007.secret.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.ys007.secret.manager.BirthdayAlarmScheduler;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.manager.TableNotes;

/**
 * The alarm of a reminder note (type 1): it opens NotesNotifyActivity dayOffset days before the
 * note's month/day, at hourOffset:minuteOffset, in the next year where that moment is still ahead.
 */
public final class NotesAlarm {
	private NotesAlarm() {
	}

	/** Arms the note's alarm when its reminder is enabled, else cancels it. */
	public static void schedule(Context context, TableNotes.TableData note) {
		TableContacts.BirthdaySetting setting = new TableContacts.BirthdaySetting();
		setting.loadFromString(note.content);
		if (!setting.isLeapMonth) {
			cancel(context, note.id);
			return;
		}
		Intent intent = new Intent(context, NotesNotifyActivity.class);
		intent.putExtra("subject", note.subject);
		intent.putExtra("content", setting.note);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, BirthdayAlarmScheduler.nextTime(setting, System.currentTimeMillis()), pendingIntent(context, intent, note.id));
	}

	public static void cancel(Context context, long id) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent(context, new Intent(context, NotesNotifyActivity.class), id));
	}

	private static PendingIntent pendingIntent(Context context, Intent intent, long id) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(context, (int) id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
