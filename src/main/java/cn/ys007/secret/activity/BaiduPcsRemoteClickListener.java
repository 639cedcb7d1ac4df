/*
 * Click handler that starts BaiduPcsRemoteActivity on top of BaiduPcsActivity, passing no extras.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class BaiduPcsRemoteClickListener implements View.OnClickListener {
    final BaiduPcsActivity activity;

    BaiduPcsRemoteClickListener(BaiduPcsActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, BaiduPcsRemoteActivity.class);
        activity.startActivity(intent);
    }
}
