/*
 * Handles taps on HideVideoActivity's list: in edit mode a tap flips the item's checked flag and
 * redraws the list, otherwise the video file is opened in an external viewer.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.FileTypeUtils;
import cn.ys007.secret.manager.VideoTable.HiddenVideoItem;

import java.io.File;

final class VideoItemClickListener2 implements AdapterView.OnItemClickListener {
    final HideVideoActivity activity;

    VideoItemClickListener2(HideVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view, int position, long id) {
        if (activity.allSelected) {
            HiddenVideoItem checkedItem = (HiddenVideoItem) activity.videoItems.get(position);
            checkedItem.checked = (!checkedItem.checked);
            activity.videoAdapter.notifyDataSetChanged();
            return;
        }
        // The file path becomes a file Uri and the MIME type is guessed from the item's name.
        HiddenVideoItem item = (HiddenVideoItem) activity.videoItems.get(position);
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String videoType = FileTypeUtils.getMimeType(item.name);
            if((videoType == null) || (videoType.length() == 0))
                videoType = "video/*";
            intent.setDataAndType(Uri.fromFile(new File(item.path)), videoType);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.s_hide_open_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
