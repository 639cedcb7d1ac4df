package cn.ys007.secret.timer;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * The fixed date of a task, stored as "yyyy-MM-dd".
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final TimerTaskAddActivity activity;

	DateSetListener(TimerTaskAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		activity.data.date = String.format("%04d-%02d-%02d", year, month + 1, day);
		activity.refreshDateText();
	}
}
