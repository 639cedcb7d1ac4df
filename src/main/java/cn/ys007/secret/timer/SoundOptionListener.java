package cn.ys007.secret.timer;

import cn.ys007.secret.view.ChooseDialog;

/**
 * Chooses the end-call sound (s_setting_endcall_sounds index) of a type-2 task.
 */
final class SoundOptionListener implements ChooseDialog.ChooseListener {
	final TimerTaskAddActivity activity;

	SoundOptionListener(TimerTaskAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int index) {
		activity.append1Value = String.valueOf(index);
		activity.refreshTypeView();
	}
}
