/*
 * Select-all toggle for HideSoundAddActivity: it sets the check mark of every file entry to the
 * opposite of allChecked, then stores that value and redraws the button.
 */
package cn.ys007.secret.activity;

import android.view.View;

import java.util.HashMap;

final class SoundAddSelectAllListener implements View.OnClickListener {
    final HideSoundAddActivity activity;

    SoundAddSelectAllListener(HideSoundAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean bool;

        if (activity.allChecked) {
            bool = false;
        } else {
            bool = true;
        }
        for (int i = 0; i < activity.listItems.size(); i++) {
            HashMap itemMap = (HashMap) activity.listItems.get(i);
            // Only entries with "dir" 0 are changed; folders keep their check value.
            if (((Integer) itemMap.get("dir")).intValue() == 0) {
                itemMap.put("check", Boolean.valueOf(bool));
            }
        }
        activity.soundAdapter.notifyDataSetChanged();
        activity.allChecked = bool;
        HideSoundAddActivity.updateSelectAllButton(activity);
    }
}
