/*
 * Opens the notify-time picker seeded with the activity's current notifyDay, notifyHour and
 * notifyMinute. BirthdayNotifyDatePickedCallback receives the choice, and a fresh callback is
 * created on every click.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.BirthdayNotifyDatePickerDialog;

final class BirthdayNotifyDatePickClickListener implements View.OnClickListener {
	final BirthdaySetActivity activity;

	BirthdayNotifyDatePickClickListener(
			final BirthdaySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		(new BirthdayNotifyDatePickerDialog(activity, activity.notifyDay,
				activity.notifyHour, activity.notifyMinute,
				activity.getString(R.string.s_birthday_notify_date),
				new BirthdayNotifyDatePickedCallback(this))).show();
	}
}
