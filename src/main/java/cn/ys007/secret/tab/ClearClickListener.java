/*
 * Handler for the private dial tab's header clear button; a click opens the delete-all
 * confirmation.
 */
package cn.ys007.secret.tab;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	final DialPrivateTab owner;
	ClearClickListener(DialPrivateTab owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.confirmDeleteAll();
	}
}
