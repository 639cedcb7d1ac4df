/*
 * Cancel handler for KeywordAddDialog; it dismisses the dialog and reports nothing.
 */
package cn.ys007.secret.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	DismissClickListener(KeywordAddDialog dialog) {
		this.owner = dialog;
	}
	
	final KeywordAddDialog owner;
	
	public final void onClick(View v) {
		owner.dismiss();
	}

}
