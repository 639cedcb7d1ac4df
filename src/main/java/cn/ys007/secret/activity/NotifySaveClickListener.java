/*
 * Schedules an alarm through BirthdayAlarmScheduler from the activity's content, day, hour and
 * minute under the same notifyId, then closes the reminder screen.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.manager.BirthdayAlarmScheduler;

final class NotifySaveClickListener implements View.OnClickListener {
	final BirthdayNotifyActivity activity;

	NotifySaveClickListener(
			final BirthdayNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		BirthdayAlarmScheduler.scheduleAlarm(activity, activity.content,
				activity.day, activity.hour, activity.minute, activity.notifyId);
		activity.finish();
	}
}
