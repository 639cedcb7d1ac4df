/*
 * Confirm-button handler for the delete-all dialog; a click has the tab's manager clear the
 * private dials.
 */
package cn.ys007.secret.tab;

import android.view.View;

final class DeleteAllConfirmListener implements View.OnClickListener {
	final DialPrivateTab owner;
	DeleteAllConfirmListener(DialPrivateTab owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.manager.clearPrivateDials();
	}
}
