package cn.ys007.secret.activity;

import android.view.View;

/**
 * Click listener that hands select-all toggling to the file activity's static helper.
 */
final class SelectAllClickListener implements android.view.View.OnClickListener {
	final BaiduPcsFileActivity activity;

    SelectAllClickListener(BaiduPcsFileActivity baidupcsfileactivity)
    {
        activity = baidupcsfileactivity;
    }

    @Override
    public final void onClick(View view)
    {
        BaiduPcsFileActivity.toggleSelectAll(activity);
    }
}
