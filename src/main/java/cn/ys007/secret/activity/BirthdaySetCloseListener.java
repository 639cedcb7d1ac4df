/*
 * Closes the birthday settings screen without calling setResult, so the caller receives the
 * default cancelled result.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class BirthdaySetCloseListener implements View.OnClickListener {
	final BirthdaySetActivity activity;

	BirthdaySetCloseListener(final BirthdaySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.finish();
	}
}
