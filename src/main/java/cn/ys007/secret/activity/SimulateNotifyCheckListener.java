package cn.ys007.secret.activity;

import android.widget.CompoundButton;

/**
 * Shows the notification title and text inputs of a simulated SMS only while its own notification is chosen.
 */
final class SimulateNotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ModifySimulateSmsActivity activity;

	SimulateNotifyCheckListener(ModifySimulateSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.showNotifyPanels(checked);
	}
}
