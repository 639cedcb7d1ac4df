/*
 * Negative action of the one-time manufacturer tip; it takes no action of its own.
 */
package cn.ys007.secret.tab;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
	

	
	final ContactPage page;

	DismissClickListener(ContactPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
	}
}
