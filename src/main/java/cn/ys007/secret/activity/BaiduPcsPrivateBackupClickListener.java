/*
 * Click handler that starts BaiduPcsDoActivity from the held BaiduPcsActivity, passing boolean
 * extras "private" and "backup", both true.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class BaiduPcsPrivateBackupClickListener implements View.OnClickListener {
    final BaiduPcsActivity activity;

    BaiduPcsPrivateBackupClickListener(BaiduPcsActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        // The held activity is both the Intent's context and the caller of startActivity.
        Intent intent = new Intent(activity, BaiduPcsDoActivity.class);
        intent.putExtra("private", true);
        intent.putExtra("backup", true);
        activity.startActivity(intent);
    }
}
