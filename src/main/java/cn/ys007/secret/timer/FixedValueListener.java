package cn.ys007.secret.timer;

import cn.ys007.secret.view.ChooseDialog;

/**
 * The SIM of a type-2 task on a one-SIM phone: the only entry is the active slot.
 */
final class FixedValueListener implements ChooseDialog.ChooseListener {
	final TimerTaskAddActivity activity;
	private final int slot;

	FixedValueListener(TimerTaskAddActivity activity, int slot) {
		this.activity = activity;
		this.slot = slot;
	}

	@Override
	public final void onItemSelected(int index) {
		activity.append2Value = String.valueOf(slot);
		activity.refreshTypeView();
	}
}
