/*
 * Handles the choice made in a ChooseDialog opened from BaiduPcsDoActivity and forwards the
 * activity's private and backup flags to the chosen screen.
 */
package cn.ys007.secret.activity;

import android.content.Intent;

import cn.ys007.secret.view.ChooseDialog;

final class BaiduPcsDoMenuListener implements ChooseDialog.ChooseListener {
    final BaiduPcsDoActivity activity;
    /** The kind it was opened for: 1 images, 3 videos. */
    final int fileType;

    BaiduPcsDoMenuListener(BaiduPcsDoActivity act, int fileType) {
        this.activity = act;
        this.fileType = fileType;
    }

    @Override
    public final void onItemSelected(int idx) {
        // Item 0 opens the file browser activity and also passes the file kind. Item 1 opens the
        // image screen for type 1 and the video screen for any other type. Any other index does
        // nothing.
        if (idx == 0) {
            Intent intent = new Intent(activity, BaiduPcsFileActivity.class);
            intent.putExtra("private", activity.isPrivate);
            intent.putExtra("backup", activity.isBackup);
            intent.putExtra("fileType", fileType);
            activity.startActivity(intent);
        }else if(idx == 1) {
            Intent intent = new Intent(activity, fileType == 1 ? BaiduPcsImageActivity.class : BaiduPcsVideoActivity.class);
            intent.putExtra("private", activity.isPrivate);
            intent.putExtra("backup", activity.isBackup);
            activity.startActivity(intent);
        }
    }
}
