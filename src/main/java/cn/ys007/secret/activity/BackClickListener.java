/*
 * Routes any click on the view it is attached to into BaiduPcsImageActivity.onBackPressed, so it
 * acts like the system back key.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
	final BaiduPcsImageActivity activity;

    BackClickListener(BaiduPcsImageActivity baidupcsimageactivity)
    {
        activity = baidupcsimageactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
