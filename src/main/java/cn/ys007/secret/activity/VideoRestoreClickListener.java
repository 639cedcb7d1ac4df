/*
 * Each click starts a new VideoRestoreTask to restore the checked videos of HideVideoActivity; an
 * AsyncTask instance can run only once.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class VideoRestoreClickListener implements View.OnClickListener {
    final HideVideoActivity activity;

    VideoRestoreClickListener(HideVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoRestoreTask task = new VideoRestoreTask(this);
        Object[] arrayOfObject = new Object[0];
        task.execute(arrayOfObject);
    }
}
