/*
 * Runs when video deletion is confirmed: every checked HiddenVideoItem is deleted through
 * HiddenMediaStore and dropped from videoItems, then the header count and list are refreshed.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.VideoTable.HiddenVideoItem;

import java.util.Iterator;

final class VideoDeleteConfirmListener implements View.OnClickListener {
    final VideoDeleteClickListener clickListener;

    VideoDeleteConfirmListener(VideoDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View view) {
        Iterator iterator = clickListener.activity.videoItems.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // The count is taken after the loop, e.g. 6 videos with 2 checked shows 4.
                clickListener.activity.headerText.setText(clickListener.activity.getString(R.string.s_hide_video_count, new Object[]{Integer.valueOf(clickListener.activity.videoItems.size())}));
                clickListener.activity.videoAdapter.notifyDataSetChanged();
                return;
            }
            HiddenVideoItem item = (HiddenVideoItem) iterator.next();
            if (item.checked) {
                HiddenMediaStore.deleteVideo(item);
                // Removing through the iterator lets the loop keep walking videoItems after a
                // drop.
                iterator.remove();
            }
        }
    }
}
