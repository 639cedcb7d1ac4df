package cn.ys007.secret.timer;

import cn.ys007.secret.view.ChooseDialog;

import java.util.Calendar;

/**
 * The date type chooser: 1 a fixed date (starting at today, "yyyy-MM-dd"), 2 weekly (starting at
 * today's weekday index, 0 = Sunday).
 */
final class DateTypeListener implements ChooseDialog.ChooseListener {
	final TimerTaskAddActivity activity;

	DateTypeListener(TimerTaskAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int index) {
		Calendar c = Calendar.getInstance();
		activity.data.dateType = index + 1;
		activity.data.date = index == 0 ? String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH)) : String.valueOf(c.get(Calendar.DAY_OF_WEEK) - 1);
		activity.refreshDateText();
	}
}
