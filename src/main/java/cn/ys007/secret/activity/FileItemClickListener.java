/*
 * Handles taps on rows of the file list by their dir value: -1 goes back, 1 opens the folder, and
 * any other value toggles the row's check flag.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class FileItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final BaiduPcsFileActivity activity;

    FileItemClickListener(BaiduPcsFileActivity baidupcsfileactivity)
    {
        activity = baidupcsfileactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        HashMap hashmap = (HashMap)activity.fileItems.get(i);
        int j = ((Integer)hashmap.get("dir")).intValue();
        if(j == -1)
            activity.onBackPressed();
        else
        if(j == 1)
        {
            // The first visible position is saved on iStack before the list is replaced.
            activity.iStack.add(Integer.valueOf(activity.list.getFirstVisiblePosition()));
            BaiduPcsFileActivity baidupcsfileactivity = activity;
            // displayPath is built from currentPath before currentPath is replaced, so it joins
            // the old path with the folder name.
            baidupcsfileactivity.displayPath = (new StringBuilder(String.valueOf(activity.currentPath))).append("/").append((String)hashmap.get("name")).toString();
            activity.currentPath = (String)hashmap.get("path");
            activity.updateHeader();
            // isBackup picks the source: local folders when backing up, remote folders when
            // restoring.
            if(activity.isBackup)
                activity.loadLocalDir(activity.currentPath);
            else
                activity.loadRemoteDir(activity.currentPath);
            activity.list.setSelection(0);
            // A newly opened folder starts with nothing selected, so allCheck is cleared and the
            // button refreshed.
            activity.allCheck = false;
            activity.updateSelectAllButton();
        } else
        {
            // After a file row is toggled, allCheck is recomputed so the select-all button matches
            // the rows.
            hashmap.put("check", Boolean.valueOf(!((Boolean)hashmap.get("check")).booleanValue()));
            activity.adapter.notifyDataSetChanged();
            BaiduPcsFileActivity.updateAllCheck(activity);
            activity.updateSelectAllButton();
        }
    }
}
