/*
 * Copies each date the user moves to in the picker into the owning dialog's year, month and day
 * fields; the dialog reports those fields when OK is pressed.
 */
package cn.ys007.secret.view;

import android.widget.DatePicker;

final class DatePickerChangedListener implements DatePicker.OnDateChangedListener {

	final DatePickerDialog2 dialog;
	
	DatePickerChangedListener(DatePickerDialog2 dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onDateChanged(DatePicker picker, int year, int month, int day) {
		dialog.year = year;
		dialog.month = month;
		dialog.day = day;
	}
}
