/*
 * Runs when deletion of image folders is confirmed: each checked AlbumEntry is deleted through
 * HiddenMediaStore and removed from the activity's dirItems, then the header count and adapter are
 * refreshed.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.AlbumTable.AlbumEntry;
import cn.ys007.secret.manager.HiddenMediaStore;

import java.util.Iterator;

final class DeleteDirConfirmListener implements View.OnClickListener {
    final DeleteDirClickListener clickListener;

    DeleteDirConfirmListener(DeleteDirClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View view) {
        Iterator iterator = clickListener.activity.dirItems.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // The count shown is one less than the entries left, e.g. 5 remaining entries
                // display 4.
                clickListener.activity.headerText.setText(clickListener.activity.getString(R.string.s_hide_image_dir_count, new Object[]{Integer.valueOf(-1 + clickListener.activity.dirItems.size())}));
                clickListener.activity.dirAdapter.notifyDataSetChanged();
                return;
            }
            AlbumEntry entry = (AlbumEntry) iterator.next();
            if (entry.checked) {
                HiddenMediaStore.deleteImageDir(entry.id);
                // Removing through the iterator rather than the list lets the loop keep walking
                // dirItems after an entry is dropped.
                iterator.remove();
            }
        }
    }
}
