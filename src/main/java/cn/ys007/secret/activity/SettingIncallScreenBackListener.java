/*
 * Back-button handler for SettingIncallScreenActivity. It only calls finish, and nothing is saved
 * here first.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class SettingIncallScreenBackListener implements OnClickListener {

    final SettingIncallScreenActivity activity;

    SettingIncallScreenBackListener(SettingIncallScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
