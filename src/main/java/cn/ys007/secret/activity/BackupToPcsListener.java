/*
 * Click handler on the BaiduPcsActivity screen that opens BaiduPcsDoActivity. Its extras mark the
 * run as a backup and set the "private" flag to false.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class BackupToPcsListener implements OnClickListener {

    final BaiduPcsActivity activity;

    BackupToPcsListener(BaiduPcsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, BaiduPcsDoActivity.class);
        intent.putExtra("private", false);
        intent.putExtra("backup", true);
        activity.startActivity(intent);
    }

}
