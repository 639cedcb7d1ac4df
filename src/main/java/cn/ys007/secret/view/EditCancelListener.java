/*
 * Closes the edit dialog through cancel, not dismiss, when its cancel button is clicked.
 */
package cn.ys007.secret.view;

import android.view.View;

final class EditCancelListener implements View.OnClickListener {

	final EditDialog dialog;
	
	EditCancelListener(EditDialog dialog) {
		this.dialog  = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.cancel();
	}
}
