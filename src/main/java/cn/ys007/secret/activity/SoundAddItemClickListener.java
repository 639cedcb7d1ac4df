/*
 * Handles taps in HideSoundAddActivity's list: a folder entry opens that folder, any other entry
 * toggles its check mark and updates the select-all state.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SoundAddItemClickListener implements AdapterView.OnItemClickListener {
    final HideSoundAddActivity activity;

    SoundAddItemClickListener(HideSoundAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap itemMap = (HashMap) activity.listItems.get(position);
        if (((Integer) itemMap.get("dir")).intValue() == 1) {
            // The position is pushed onto pathStack before currentPath changes, keeping a record
            // of each step into a folder.
            activity.pathStack.add(Integer.valueOf(position));
            activity.currentPath = ((String) itemMap.get("path"));
            activity.headerText.setText(activity.currentPath);
            activity.loadSounds(activity.currentPath, 0);
            return;
        }
        if (((Boolean) itemMap.get("check")).booleanValue()) {
            itemMap.put("check", Boolean.valueOf(false));
        } else {
            itemMap.put("check", Boolean.valueOf(true));
        }
        activity.soundAdapter.notifyDataSetChanged();
        // Both static helpers run after each toggle so the select-all state follows the new check
        // marks.
        HideSoundAddActivity.updateAllChecked(activity);
        HideSoundAddActivity.updateSelectAllButton(activity);
    }
}
