package cn.ys007.secret.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenMediaStore;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Hides the checked files of the current folder in the background. Each file that succeeds is
 * removed from listItems.
 */
final class SoundAddImportTask extends AsyncTask<Object, Integer, Object> {
    final SoundAddImportClickListener clickListener;

    SoundAddImportTask(SoundAddImportClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Iterator iterator = clickListener.activity.listItems.iterator();
        // Becomes true when any checked file fails to hide; onPostExecute then shows the failure
        // toast.
        boolean success = false;
        while (true) {
            if (!iterator.hasNext()) {
                // Once every file of the current folder is hidden, drop the folder from the list
                if (clickListener.activity.listItems.size() == 0) {
                    for (int i = 0; i < clickListener.activity.rootItems.size(); i++) {
                        String str = (String) ((HashMap) clickListener.activity.rootItems.get(i)).get("path");
                        if (clickListener.activity.currentPath.equals(str)) {
                            // Only the first root entry whose path equals currentPath is removed.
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
                    // Failed files stay in the list, so an empty list means every file was hidden.
                    iterator.remove();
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
        clickListener.activity.soundAdapter.notifyDataSetChanged();
        if ((Boolean) result)
            Toast.makeText(clickListener.activity, R.string.s_hide_fail, 0).show();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        clickListener.activity.showProgressById(R.string.s_waiting);
    }
}
