package cn.ys007.secret.utils;

import android.app.Activity;

import cn.ys007.secret.view.ChooseDialog;

/**
 * The chosen entry of ContactPicker's dialog: starts that chooser for a result.
 */
final class PickMethodListener implements ChooseDialog.ChooseListener {
	private final Activity activity;
	private final int[] methods;
	private final boolean single;
	private final boolean showDelSysContact;

	PickMethodListener(Activity activity, int[] methods, boolean single, boolean showDelSysContact) {
		this.activity = activity;
		this.methods = methods;
		this.single = single;
		this.showDelSysContact = showDelSysContact;
	}

	@Override
	public final void onItemSelected(int index) {
		if (index >= 0 && index < methods.length)
			ContactPicker.startChooser(activity, methods[index], single, showDelSysContact);
	}
}
