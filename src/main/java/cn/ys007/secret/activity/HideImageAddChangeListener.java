/*
 * ThumbnailLoader callback that refreshes HideImageAddActivity's image adapter each time a
 * thumbnail finishes loading, so the new bitmap is drawn.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.manager.ThumbnailLoader;

final class HideImageAddChangeListener implements ThumbnailLoader.OnLoadListener {
	final HideImageAddActivity activity;

	HideImageAddChangeListener(HideImageAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoaded() {
		activity.imageAdapter.notifyDataSetChanged();
	}

}
