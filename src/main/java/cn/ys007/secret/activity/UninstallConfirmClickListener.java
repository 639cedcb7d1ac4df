/*
 * On a confirm click with a network connection, this submits feedback. Offline, it clears the
 * selected data and then uninstalls at once.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.utils.SecretUtils;

final class UninstallConfirmClickListener implements View.OnClickListener {
    final UninstallActivity activity;

    UninstallConfirmClickListener(UninstallActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        if (SecretUtils.isNetworkConnected(activity)) {
            activity.submitFeedback();
        } else {
            activity.clearSelectedData();
            activity.uninstall();
        }
    }
}
