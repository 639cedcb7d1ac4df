package cn.ys007.secret.activity;

import cn.ys007.secret.manager.DataLoader.OnLoadListener;

/**
 * Refreshes the notice icon once the data loader finishes loading.
 */
final class RefreshCallback implements OnLoadListener {

    final SecretActivity activity;

    RefreshCallback(SecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded() {
        activity.updateNoticeIcon();
    }

}
