/*
 * Loads the sound folders of HideSoundAddActivity in the background into a fresh rootItems list,
 * then on the UI thread lists the sounds of currentPath and closes the wait dialog.
 */
package cn.ys007.secret.activity;

import android.os.AsyncTask;

import cn.ys007.secret.R;

import java.util.ArrayList;
import java.util.HashMap;

final class SoundAddLoadTask extends AsyncTask<Object, Integer, Object> {
    final HideSoundAddActivity activity;

    SoundAddLoadTask(HideSoundAddActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        activity.loadSoundDirectories(activity.rootItems);

        return activity.rootItems;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result != null) {
            // The second argument is 1 here, while folder taps in SoundAddItemClickListener pass
            // 0.
            activity.loadSounds(activity.currentPath, 1);
        }
        activity.dismissProgress();
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        activity.showProgressById(R.string.s_waiting);
        // rootItems is replaced here, on the UI thread, before doInBackground fills it.
        activity.rootItems = new ArrayList<HashMap<String, Object>>();
        super.onPreExecute();
    }
}
