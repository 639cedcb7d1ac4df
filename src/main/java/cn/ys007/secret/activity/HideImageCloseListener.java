/*
 * Click handler that finishes HideImageActivity, closing the album's hidden-image screen.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class HideImageCloseListener implements View.OnClickListener {
	final HideImageActivity activity;

	HideImageCloseListener(HideImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
