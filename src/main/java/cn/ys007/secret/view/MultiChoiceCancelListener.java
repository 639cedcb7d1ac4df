/*
 * Closes the multi-choice dialog on Cancel without calling its listener, so toggled choices are
 * not reported.
 */
package cn.ys007.secret.view;

import android.view.View;

final class MultiChoiceCancelListener implements View.OnClickListener {

	final MultiChoiceDialog dialog;
	
	MultiChoiceCancelListener(MultiChoiceDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
