/*
 * Image-load callback that has SecretActivity refresh its notice icon once loading finishes.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.utils.ImageCache.LoadCallback;

final class RefreshCallback implements LoadCallback {

    final SecretActivity activity;

    RefreshCallback(SecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded() {
        activity.updateNoticeIcon();
    }

}
