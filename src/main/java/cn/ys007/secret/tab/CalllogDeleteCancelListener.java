/*
 * Cancel-button handler for the call log delete confirmation; its click takes no action, so
 * nothing is deleted.
 */
package cn.ys007.secret.tab;

import android.view.View;

final class CalllogDeleteCancelListener implements View.OnClickListener {
	final CalllogTab owner;
	CalllogDeleteCancelListener(CalllogTab owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
	}
}
