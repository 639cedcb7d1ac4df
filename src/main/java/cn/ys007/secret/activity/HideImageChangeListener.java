/*
 * ThumbnailLoader callback that refreshes HideImageActivity's image adapter each time a thumbnail
 * finishes loading, so decoded bitmaps appear.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.manager.ThumbnailLoader;

final class HideImageChangeListener implements
		ThumbnailLoader.OnLoadListener {
	final HideImageActivity activity;

	HideImageChangeListener(HideImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoaded() {
		activity.imageAdapter.notifyDataSetChanged();
	}

}
