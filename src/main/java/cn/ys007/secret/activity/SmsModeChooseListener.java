/*
 * Stores the mode picked in the dialog as ModifySmsActivity.modeIndex and has the activity redraw
 * its mode text.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.view.ChooseDialog;

final class SmsModeChooseListener implements ChooseDialog.ChooseListener {
	SmsModeClickListener clickListener;

	SmsModeChooseListener(SmsModeClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onItemSelected(int index) {
		clickListener.activity.modeIndex = index;
		clickListener.activity.updateModeText();
	}
}
