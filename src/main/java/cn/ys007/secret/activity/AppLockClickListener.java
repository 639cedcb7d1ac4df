/*
 * Click listener that, on every click, passes an empty string to AppLockActivity.setPassword.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class AppLockClickListener implements View.OnClickListener {
    final AppLockActivity activity;

    AppLockClickListener(AppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setPassword("");
    }
}
