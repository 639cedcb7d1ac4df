package cn.ys007.secret.timer;

import cn.ys007.secret.view.MultiChoiceDialog;

/**
 * The weekdays of a weekly task, stored as their indexes joined by ','.
 */
final class WeekdaySelectListener implements MultiChoiceDialog.MultiChoiceListener {
	final TimerTaskAddActivity activity;

	WeekdaySelectListener(TimerTaskAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelectionChanged(int[] selected) {
		StringBuilder sb = new StringBuilder();
		for (int i : selected)
			sb.append(sb.length() > 0 ? "," : "").append(i);
		activity.data.date = sb.toString();
		activity.refreshDateText();
	}
}
