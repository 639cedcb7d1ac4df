/*
 * Dismisses a birthday reminder. It cancels the alarm keyed by the activity's notifyId through
 * BirthdayAlarmScheduler, then closes the reminder screen.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.manager.BirthdayAlarmScheduler;

final class NotifyDismissClickListener implements View.OnClickListener {
	final BirthdayNotifyActivity activity;

	NotifyDismissClickListener(
			final BirthdayNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		BirthdayAlarmScheduler.cancelAlarm(activity, activity.notifyId);
		activity.finish();
	}
}
