package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.manager.AlbumTable.AlbumEntry;

/**
 * Sets parentId from the list, then offers the ways to add images.
 */
final class UpdateDirIdListener implements View.OnClickListener {
    final HideImageDirActivity activity;

    UpdateDirIdListener(HideImageDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // parentId stays 0 when no entry has type 1.
        activity.parentId = 0L;
        // Use the id of the first entry of type 1
        for (int i = 0; i < activity.dirItems.size(); i++) {
            AlbumEntry entry = (AlbumEntry) activity.dirItems.get(i);
            if (entry.type == 1) {
                activity.parentId = entry.id;
                break;
            }
        }
        HideImageDirActivity.showAddDialog(activity);
    }
}
