/*
 * Writes the picked notify day, hour and minute back into BirthdaySetActivity, in the picker's
 * argument order, then redraws them.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.view.BirthdayNotifyDatePickerDialog;

final class BirthdayNotifyDatePickedCallback implements
		BirthdayNotifyDatePickerDialog.NotifyDateSetListener {
	final BirthdayNotifyDatePickClickListener clickListener;

	BirthdayNotifyDatePickedCallback(
			final BirthdayNotifyDatePickClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onDateSet(final int i, final int j, final int k) {
		clickListener.activity.notifyDay = i;
		clickListener.activity.notifyHour = j;
		clickListener.activity.notifyMinute = k;
		// Passing the just-stored fields keeps the screen in step with what
		// BirthdaySaveClickListener later puts into the result intent.
		clickListener.activity.showNotifyDate(clickListener.activity.notifyDay,
				clickListener.activity.notifyHour, clickListener.activity.notifyMinute);
	}
}
