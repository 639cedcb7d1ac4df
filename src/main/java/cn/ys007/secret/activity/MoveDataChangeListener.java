/*
 * Thumbnail load callback for HideImageMoveActivity that redraws the move list through its adapter
 * once thumbnails finish loading.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.manager.ThumbnailLoader;

final class MoveDataChangeListener implements ThumbnailLoader.OnLoadListener {
    final HideImageMoveActivity activity;

    MoveDataChangeListener(HideImageMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded() {
        activity.moveAdapter.notifyDataSetChanged();
    }
}
