package cn.ys007.secret.activity;

import android.view.View;

/**
 * The add button of the hidden video screen: offers the ways to add videos.
 */
final class HideVideoDeleteListener implements View.OnClickListener {
	final HideVideoActivity activity;

	HideVideoDeleteListener(HideVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		HideVideoActivity.showAddDialog(activity);
	}
}
