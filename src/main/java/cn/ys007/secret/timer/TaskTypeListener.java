package cn.ys007.secret.timer;

import cn.ys007.secret.view.ChooseDialog;

/**
 * The task type chooser: entry 0 is type 1, 1 is type 4, 2 is type 5 and 3..11 are types 14..22.
 * A new type starts with no extra values.
 */
final class TaskTypeListener implements ChooseDialog.ChooseListener {
	final TimerTaskAddActivity activity;

	TaskTypeListener(TimerTaskAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int index) {
		activity.data.type = index == 0 ? 1 : index == 1 ? 4 : index == 2 ? 5 : index + 11;
		activity.append1Value = "";
		activity.append2Value = "";
		activity.refreshTypeView();
	}
}
