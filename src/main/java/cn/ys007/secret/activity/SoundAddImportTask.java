/*
 * Hides the checked sound files of HideSoundAddActivity in the background, then updates its lists
 * on the UI thread. onPreExecute shows a wait dialog; doInBackground walks a copy of listItems,
 * calls HiddenMediaStore.hideSound on each checked entry and collects those that succeed;
 * onPostExecute removes them from listItems, refreshes the adapter and shows a failure toast if
 * any hide returned false.
 */
package cn.ys007.secret.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenMediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class SoundAddImportTask extends AsyncTask<Object, Integer, Object> {
    final SoundAddImportClickListener clickListener;
    /**
     * Entries hidden in doInBackground, shared with onPostExecute, which removes them from
     * listItems.
     */
    private final ArrayList hiddenItems = new ArrayList();

    SoundAddImportTask(SoundAddImportClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The loop walks a copy, so listItems itself is not changed on the background thread.
        Iterator iterator = new ArrayList(clickListener.activity.listItems).iterator();
        // Becomes true as soon as one checked entry fails to hide; it stays false when nothing is
        // checked.
        boolean success = false;
        while (true) {
            if (!iterator.hasNext()) {
                // Once every file of the current folder is hidden, drop the folder from the list
                if (hiddenItems.size() == clickListener.activity.listItems.size()) {
                    // With 3 entries in listItems and all 3 hidden, the first rootItems map whose
                    // "path" equals currentPath is removed; with 2 of 3 hidden it stays.
                    for (int i = 0; i < clickListener.activity.rootItems.size(); i++) {
                        String str = (String) ((HashMap) clickListener.activity.rootItems.get(i)).get("path");
                        if (clickListener.activity.currentPath.equals(str)) {
                            clickListener.activity.rootItems.remove(i);
                            break;
                        }
                    }
                }
                return success;
            }
            HashMap itemMap = (HashMap) iterator.next();
            if (((Boolean) itemMap.get("check")).booleanValue()) {
                String str2 = (String) itemMap.get("path");
                if (HiddenMediaStore.hideSound(str2)) {
                    // Hidden files are removed from listItems on the UI thread in onPostExecute.
                    hiddenItems.add(itemMap);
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
        clickListener.activity.listItems.removeAll(hiddenItems);
        clickListener.activity.soundAdapter.notifyDataSetChanged();
        if ((Boolean) result)
            Toast.makeText(clickListener.activity, R.string.s_hide_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        clickListener.activity.showProgressById(R.string.s_waiting);
    }
}
