/*
 * Runs when sound deletion is confirmed: each checked SoundItem is deleted through
 * HiddenMediaStore and removed from soundItems, then the header count and list are refreshed.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.SoundTable.SoundItem;

import java.util.Iterator;

final class SoundDeleteConfirmListener implements View.OnClickListener {
    final SoundDeleteClickListener clickListener;

    SoundDeleteConfirmListener(SoundDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View view) {
        Iterator iterator = clickListener.activity.soundItems.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // The header shows the count left after the loop, e.g. 7 items with 2 checked
                // shows 5.
                clickListener.activity.headerText.setText(clickListener.activity.getString(R.string.s_hide_sound_count, new Object[]{Integer.valueOf(clickListener.activity.soundItems.size())}));
                clickListener.activity.soundAdapter.notifyDataSetChanged();
                return;
            }
            SoundItem item = (SoundItem) iterator.next();
            if (item.checked) {
                HiddenMediaStore.deleteSound(item);
                // Removing through the iterator drops the item while the loop keeps walking
                // soundItems.
                iterator.remove();
            }
        }
    }
}
