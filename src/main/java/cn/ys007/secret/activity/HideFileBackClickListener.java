package cn.ys007.secret.activity;

import android.view.View;

/**
 * Closes the hidden file screen.
 */
final class HideFileBackClickListener implements View.OnClickListener {
	final HideFileActivity activity;

	HideFileBackClickListener(HideFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
