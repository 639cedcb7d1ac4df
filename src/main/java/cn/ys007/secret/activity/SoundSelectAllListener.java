/*
 * Select-all toggle for HideSoundActivity that keeps its state as an Integer tag on
 * operatorButton3: 0 means the next click checks all.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.SoundTable.SoundItem;

final class SoundSelectAllListener implements View.OnClickListener {
    final HideSoundActivity activity;

    SoundSelectAllListener(HideSoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        // Tag 0 checks every item and sets the tag to 1 with the unselect label; any other tag
        // unchecks all and resets it to 0 with the select label.
        int j = ((Integer) activity.operatorButton3.getTag()).intValue();
        for (int k = 0; k < activity.soundItems.size(); k++) {
            SoundItem item = (SoundItem) activity.soundItems.get(k);
            if (j == 0) {
                item.checked = true;
            } else {
                item.checked = false;
            }
        }
        View tagView = activity.operatorButton3;
        if (j == 0) {
            i = 1;
        }
        tagView.setTag(Integer.valueOf(i));
        TextView textView = activity.operatorButton3;
        int n;
        if (j == 0) {
            n = R.string.s_hide_all_unselect;
        } else {
            n = R.string.s_hide_all_select;
        }
        textView.setText(n);
        activity.soundAdapter.notifyDataSetChanged();
    }
}
