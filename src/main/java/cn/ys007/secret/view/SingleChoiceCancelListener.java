/*
 * Closes the single-choice dialog on Cancel without calling its listener, so a clicked row is not
 * reported.
 */
package cn.ys007.secret.view;

import android.view.View;

final class SingleChoiceCancelListener implements View.OnClickListener {

	final SingleChoiceDialog dialog;
	
	SingleChoiceCancelListener(SingleChoiceDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
