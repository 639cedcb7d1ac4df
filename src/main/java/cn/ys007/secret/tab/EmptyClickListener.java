/*
 * Cancel action of the delete confirmation; it takes no action, so the contact stays in the list.
 */
package cn.ys007.secret.tab;

import android.view.View;

final class EmptyClickListener implements android.view.View.OnClickListener {
	
	final ContactPage page;
	
	EmptyClickListener(ContactPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
	}
}
