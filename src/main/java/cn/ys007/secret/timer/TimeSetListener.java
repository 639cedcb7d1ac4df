package cn.ys007.secret.timer;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import cn.ys007.secret.R;

/**
 * The time of a task, stored as "HH:mm".
 */
final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final TimerTaskAddActivity activity;

	TimeSetListener(TimerTaskAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hour, int minute) {
		activity.data.time = String.format("%02d:%02d", hour, minute);
		activity.timeButton.setText(activity.getString(R.string.s_timer_task_add_time) + activity.data.time);
	}
}
