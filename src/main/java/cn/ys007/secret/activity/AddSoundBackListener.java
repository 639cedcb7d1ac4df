/*
 * Click listener that routes a view click to HideSoundAddActivity.onBackPressed, so it acts like
 * the system back key.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class AddSoundBackListener implements View.OnClickListener {
    final HideSoundAddActivity activity;

    AddSoundBackListener(HideSoundAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
