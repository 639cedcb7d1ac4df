/*
 * Closes the contact chooser by finishing it; unlike ContactConfirmClickListener, it does not call
 * submit.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class ContactCloseClickListener implements View.OnClickListener {
	final ChooseContactActivity activity;

	ContactCloseClickListener(final ChooseContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.finish();
	}
}
