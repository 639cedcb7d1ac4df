/*
 * Cancel-button handler for ChooseDialog; it only dismisses the owning dialog and never notifies
 * its ChooseListener.
 */
package cn.ys007.secret.view;

import android.view.View;

final class ChooseCancelListener implements View.OnClickListener {

	ChooseCancelListener(ChooseDialog dialog) {
		this.owner = dialog;
	}
	
	final ChooseDialog owner;
	
	public final void onClick(View v) {
		owner.dismiss();
	}
}
