/*
 * Click listener that starts HideSoundAddActivity from HideSoundActivity with a plain intent
 * carrying no extras.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class SoundAddClickListener implements View.OnClickListener {
    final HideSoundActivity activity;

    SoundAddClickListener(HideSoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity,
                HideSoundAddActivity.class);
        activity.startActivity(intent);
    }
}
