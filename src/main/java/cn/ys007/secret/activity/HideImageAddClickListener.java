package cn.ys007.secret.activity;

import android.view.View;

/**
 * The add button of an album: offers the ways to add images.
 */
final class HideImageAddClickListener implements View.OnClickListener {
	final HideImageActivity activity;

	HideImageAddClickListener(HideImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		HideImageActivity.showAddDialog(activity);
	}

}
