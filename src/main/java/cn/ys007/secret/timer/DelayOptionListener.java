package cn.ys007.secret.timer;

import cn.ys007.secret.view.ChooseDialog;

/**
 * Chooses the global in-call mode (s_incall_global_operator index) of a type-4 task.
 */
final class DelayOptionListener implements ChooseDialog.ChooseListener {
	final TimerTaskAddActivity activity;

	DelayOptionListener(TimerTaskAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int index) {
		activity.append1Value = String.valueOf(index);
		activity.refreshTypeView();
	}
}
