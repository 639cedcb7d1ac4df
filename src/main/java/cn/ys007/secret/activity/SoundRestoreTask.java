/*
 * Restores the checked sounds of HideSoundActivity in the background. onPreExecute shows a wait
 * dialog; doInBackground calls HiddenMediaStore.restoreSound on each checked item of a copy of
 * soundItems and keeps those that succeed; onPostExecute removes them from soundItems, updates the
 * header count and list and shows a toast when any restore failed.
 */
package cn.ys007.secret.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.SoundTable.SoundItem;

import java.util.ArrayList;
import java.util.Iterator;

final class SoundRestoreTask extends AsyncTask<Object, Integer, Object> {
    final SoundRestoreClickListener clickListener;
    /**
     * Items restored in doInBackground, read later in onPostExecute on the UI thread.
     */
    private final ArrayList restoredItems = new ArrayList();

    SoundRestoreTask(SoundRestoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // A copy is walked so soundItems is not changed off the UI thread.
        Iterator iterator = new ArrayList(clickListener.activity.soundItems).iterator();
        // Turns true when at least one checked item fails to restore, e.g. 3 checked with one
        // failure returns true and removes the other 2.
        boolean success = false;
        while (true) {
            if (!iterator.hasNext())
                return Boolean.valueOf(success);
            SoundItem soundItem = (SoundItem) iterator.next();
            if (soundItem.checked) {
                if (HiddenMediaStore.restoreSound(soundItem)) {
                    restoredItems.add(soundItem);
                    continue;
                }
                success = true;
            }
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        clickListener.activity.dismissProgress();
        clickListener.activity.soundItems.removeAll(restoredItems);
        clickListener.activity.headerText.setText(clickListener.activity.getString(R.string.s_hide_sound_count, new Object[] { Integer.valueOf(clickListener.activity.soundItems.size()) }));
        clickListener.activity.soundAdapter.notifyDataSetChanged();
        if ((Boolean) result)
            Toast.makeText(clickListener.activity, R.string.s_hide_restore_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        clickListener.activity.showProgressById(R.string.s_waiting);
    }
}
