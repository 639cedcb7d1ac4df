/*
 * Back-button handler for SettingStatusBarActivity. It only calls finish, and nothing is saved
 * here first.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class SettingStatusBarBackListener implements OnClickListener {

    final SettingStatusBarActivity activity;

    SettingStatusBarBackListener(SettingStatusBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
