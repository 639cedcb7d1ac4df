package cn.ys007.secret.timer;

import cn.ys007.secret.view.ChooseDialog;

/**
 * Chooses the in-call handling (s_setting_incalling index) of a type-1 task.
 */
final class RepeatOptionListener implements ChooseDialog.ChooseListener {
	final TimerTaskAddActivity activity;

	RepeatOptionListener(TimerTaskAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int index) {
		activity.append1Value = String.valueOf(index);
		activity.refreshTypeView();
	}
}
