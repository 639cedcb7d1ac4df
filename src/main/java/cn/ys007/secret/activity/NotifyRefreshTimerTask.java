/*
 * Calls stopAlert on the reminder activity when the timer fires; this runs on the Timer thread,
 * not the UI thread.
 */
package cn.ys007.secret.activity;

import java.util.TimerTask;

final class NotifyRefreshTimerTask extends TimerTask {
	final BirthdayNotifyActivity activity;

	NotifyRefreshTimerTask(
			final BirthdayNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.stopAlert();
	}
}
