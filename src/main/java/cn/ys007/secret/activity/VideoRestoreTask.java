/*
 * Restores the checked videos of HideVideoActivity in the background. onPreExecute shows a wait
 * dialog; doInBackground calls HiddenMediaStore.restoreVideo on each checked item and collects
 * those that succeed; onPostExecute removes them from videoItems, updates the header count and
 * list and shows a toast if any restore failed.
 */
package cn.ys007.secret.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.VideoTable.HiddenVideoItem;

import java.util.ArrayList;
import java.util.Iterator;

final class VideoRestoreTask extends AsyncTask<Object, Integer, Object> {
    final VideoRestoreClickListener clickListener;
    /**
     * Filled in doInBackground and read in onPostExecute, which runs after it on the UI thread.
     */
    private final ArrayList<Object> restoredItems = new ArrayList<Object>();

    VideoRestoreTask(VideoRestoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Iterator iterator = clickListener.activity.videoItems.iterator();
        // Set to true once any checked item fails to restore; e.g. 4 checked with 1 failure
        // removes 3, leaves the failed one listed and shows the toast.
        boolean success = false;
        while (true) {
            if (!iterator.hasNext())
                return Boolean.valueOf(success);
            HiddenVideoItem item = (HiddenVideoItem) iterator.next();
            if (item.checked) {
                if (HiddenMediaStore.restoreVideo(item)) {
                    restoredItems.add(item);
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
        // Only restored items are removed, so failed ones stay checked in the list.
        clickListener.activity.videoItems.removeAll(restoredItems);
        clickListener.activity.headerText.setText(clickListener.activity.getString(R.string.s_hide_video_count, new Object[] { Integer.valueOf(clickListener.activity.videoItems.size()) }));
        clickListener.activity.videoAdapter.notifyDataSetChanged();
        if ((Boolean) result)
            Toast.makeText(clickListener.activity, R.string.s_hide_restore_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        clickListener.activity.showProgressById(R.string.s_waiting);
    }
}
