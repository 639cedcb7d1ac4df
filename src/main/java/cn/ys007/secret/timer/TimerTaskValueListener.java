package cn.ys007.secret.timer;

import cn.ys007.secret.view.ChooseDialog;

/**
 * Chooses the ringer mode (AudioManager value) of a type-22 task.
 */
final class TimerTaskValueListener implements ChooseDialog.ChooseListener {
	final TimerTaskAddActivity activity;

	TimerTaskValueListener(TimerTaskAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int index) {
		activity.append1Value = String.valueOf(index);
		activity.refreshTypeView();
	}
}
