/*
 * Receives the date picker's result and stores it into the BirthdaySetActivity reached through the
 * click listener, then redraws the shown date.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.view.BirthdayDatePickerDialog;

final class BirthdayDatePickedCallback implements BirthdayDatePickerDialog.DateSetListener {
	final BirthdayDatePickClickListener clickListener;

	BirthdayDatePickedCallback(
			final BirthdayDatePickClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onDateSet(final int i, final int j, final int k) {
		clickListener.activity.type = i;
		clickListener.activity.month = j;
		clickListener.activity.birthdayDay = k;
		// The fields are written first, so the display and a later save in
		// BirthdaySaveClickListener read the same values.
		clickListener.activity.showBirthdayDate(clickListener.activity.type,
				clickListener.activity.month, clickListener.activity.birthdayDay);
	}
}
