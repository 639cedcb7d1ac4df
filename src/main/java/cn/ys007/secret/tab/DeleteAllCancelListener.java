/*
 * Cancel-button handler for the delete-all dialog; its click takes no action.
 */
package cn.ys007.secret.tab;

import android.view.View;

final class DeleteAllCancelListener implements View.OnClickListener {
	final DialPrivateTab owner;
	DeleteAllCancelListener(DialPrivateTab owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
	}
}
