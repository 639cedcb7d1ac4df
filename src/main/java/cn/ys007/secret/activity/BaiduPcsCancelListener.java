/*
 * On click, stores an empty Baidu PCS access token and then closes the activity that owns the
 * button.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.manager.BaiduPcsAuth;

final class BaiduPcsCancelListener implements View.OnClickListener {
    final BaiduPcsActivity activity;

    BaiduPcsCancelListener(BaiduPcsActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        BaiduPcsAuth.saveAccessToken("");
        activity.finish();
    }
}
