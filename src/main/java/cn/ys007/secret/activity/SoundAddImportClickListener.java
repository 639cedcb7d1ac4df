/*
 * Each click hides the checked sound files of HideSoundAddActivity through a SoundAddImportTask.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class SoundAddImportClickListener implements View.OnClickListener {
    final HideSoundAddActivity activity;

    SoundAddImportClickListener(HideSoundAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // An AsyncTask instance can run only once, so each click builds its own task.
        SoundAddImportTask task = new SoundAddImportTask(this);
        Object[] arrayOfObject = new Object[0];
        task.execute(arrayOfObject);
    }
}
