/*
 * Refreshes the AppRecommendAdapter list each time ImageCache reports a finished load, so newly
 * cached images get bound.
 */
package cn.ys007.secret.adapter;

import cn.ys007.secret.utils.ImageCache;

final class DataChangeListener implements ImageCache.LoadCallback {
	final AppRecommendAdapter adapter;

	DataChangeListener(AppRecommendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onLoaded() {
		adapter.notifyDataSetChanged();
	}
}
