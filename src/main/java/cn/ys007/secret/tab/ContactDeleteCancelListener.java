/*
 * Cancel-button handler for the private dial tab's single-entry delete dialog; its click takes no
 * action.
 */
package cn.ys007.secret.tab;

import android.view.View;

final class ContactDeleteCancelListener implements View.OnClickListener {
	final DialPrivateTab owner;
	ContactDeleteCancelListener(DialPrivateTab owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
	}
}
