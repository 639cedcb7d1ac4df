/*
 * Finishes UninstallActivity on click, without submitting feedback, clearing data or uninstalling.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class UninstallCloseListener implements View.OnClickListener {
    final UninstallActivity activity;

    UninstallCloseListener(UninstallActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
