/*
 * OK handler for ChooseDialog. It dismisses the dialog, then reports selectedIndex, which keeps
 * its initial value if no row was tapped.
 */
package cn.ys007.secret.view;

import android.view.View;

final class ChooseOkListener implements View.OnClickListener {

	ChooseOkListener(ChooseDialog dialog) {
		this.owner = dialog;
	}
	
	final ChooseDialog owner;
	
	public final void onClick(View v) {
		owner.dismiss();
		
		if (owner.listener != null) {
			owner.listener.onItemSelected(owner.selectedIndex);
		}
	}
}
