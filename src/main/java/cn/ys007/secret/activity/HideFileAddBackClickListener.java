package cn.ys007.secret.activity;

import android.view.View;

/**
 * The back button behaves as the back key: up one folder, or close at "/".
 */
final class HideFileAddBackClickListener implements View.OnClickListener {
	final HideFileAddActivity activity;

	HideFileAddBackClickListener(HideFileAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
