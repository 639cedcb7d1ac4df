/*
 * Thumbnail load callback that refreshes HideImageDirActivity's folder list, so loaded thumbnails
 * are drawn once onLoaded fires.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.manager.ThumbnailLoader;

final class DataChangeListener implements ThumbnailLoader.OnLoadListener {
    final HideImageDirActivity activity;

    DataChangeListener(HideImageDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded() {
        activity.dirAdapter.notifyDataSetChanged();
    }
}
