/*
 * Shows a confirmation dialog before deleting the checked sounds of HideSoundActivity;
 * SoundDeleteConfirmListener runs on OK, and cancel has no listener.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.MessageDialog;

final class SoundDeleteClickListener implements View.OnClickListener {
    final HideSoundActivity activity;

    SoundDeleteClickListener(HideSoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The confirm listener is given this object, through which it reaches the activity.
        new MessageDialog(
                activity,
                activity.getString(R.string.s_del_title),
                activity.getString(R.string.s_del_selected),
                activity.getString(R.string.s_ok),
                activity.getString(R.string.s_cancel), new SoundDeleteConfirmListener(this), null).show();
    }
}
