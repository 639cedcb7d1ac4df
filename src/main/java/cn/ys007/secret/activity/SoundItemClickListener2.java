/*
 * Handles taps on HideSoundActivity's list: in edit mode a tap toggles the item's check mark,
 * otherwise the sound file is opened in an external viewer.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.FileTypeUtils;
import cn.ys007.secret.manager.SoundTable.SoundItem;

import java.io.File;

final class SoundItemClickListener2 implements AdapterView.OnItemClickListener {
    final HideSoundActivity activity;

    SoundItemClickListener2(HideSoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view, int position, long id) {
        // allSelected is the edit mode flag set by SoundEditToggleListener.
        if (activity.allSelected) {
            SoundItem checkedItem = (SoundItem) activity.soundItems.get(position);
            checkedItem.checked = (!checkedItem.checked);
            activity.soundAdapter.notifyDataSetChanged();
            return;
        }
        SoundItem item = (SoundItem) activity.soundItems.get(position);
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String soundType = FileTypeUtils.getMimeType(item.name);
            if((soundType == null) || (soundType.length() == 0))
                soundType = "audio/*";
            intent.setDataAndType(Uri.fromFile(new File(item.path)), soundType);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.s_hide_open_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
