/*
 * Click handler that reloads HideImageActivity's images by calling its loadImages method.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class HideImageRefreshListener implements
		android.view.View.OnClickListener {
	final HideImageActivity activity;

	HideImageRefreshListener(HideImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.loadImages();
	}

}
