package cn.ys007.secret.activity;

import cn.ys007.secret.manager.ThumbnailLoader;

/**
 * Redraws the video grid once the thumbnail loader reports a load.
 */
final class HideVideoRefreshListener implements ThumbnailLoader.OnLoadListener {
	final HideVideoActivity activity;

	HideVideoRefreshListener(HideVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoaded() {
		activity.videoAdapter.notifyDataSetChanged();
	}
}
