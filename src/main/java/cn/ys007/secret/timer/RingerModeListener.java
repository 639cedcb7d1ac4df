package cn.ys007.secret.timer;

import cn.ys007.secret.utils.SimManager.SimBackend;
import cn.ys007.secret.view.ChooseDialog;

/**
 * Chooses the SIM of a type-2 task on a two-SIM phone (entry 0 = SLOT_1, else SLOT_2).
 */
final class RingerModeListener implements ChooseDialog.ChooseListener {
	final TimerTaskAddActivity activity;

	RingerModeListener(TimerTaskAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int index) {
		activity.append2Value = String.valueOf(index == 0 ? SimBackend.SLOT_1 : SimBackend.SLOT_2);
		activity.refreshTypeView();
	}
}
