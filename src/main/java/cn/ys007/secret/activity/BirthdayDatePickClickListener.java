/*
 * Opens the birthday date picker seeded with the activity's current type, month and birthdayDay. A
 * new BirthdayDatePickedCallback is built on each click, and it writes the chosen date back into
 * the same activity.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.BirthdayDatePickerDialog;

final class BirthdayDatePickClickListener implements View.OnClickListener {
	final BirthdaySetActivity activity;

	BirthdayDatePickClickListener(final BirthdaySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		(new BirthdayDatePickerDialog(activity, activity.type, activity.month,
				activity.birthdayDay,
				activity.getString(R.string.s_birthday_date),
				new BirthdayDatePickedCallback(this))).show();
	}
}
