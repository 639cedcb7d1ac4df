/*
 * When ThumbnailLoader reports a finished load, tells the video activity's adapter to redraw so
 * the new thumbnails show in the list.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.manager.ThumbnailLoader;

final class NotifyDataChangedCallback implements ThumbnailLoader.OnLoadListener {
	final BaiduPcsVideoActivity activity;

	NotifyDataChangedCallback(final BaiduPcsVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoaded() {
		activity.adapter.notifyDataSetChanged();
	}
}
