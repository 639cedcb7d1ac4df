/*
 * Forwards the confirm tap to ChooseContactActivity.submit; this class holds no logic of its own.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class ContactConfirmClickListener implements View.OnClickListener {
	final ChooseContactActivity activity;

	ContactConfirmClickListener(
			final ChooseContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.submit();
	}
}
