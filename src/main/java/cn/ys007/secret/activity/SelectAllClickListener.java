package cn.ys007.secret.activity;

import android.view.View;

/**
 * Click listener that starts the transfer of the checked files (the backup/recover button).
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
        BaiduPcsFileActivity.startTransfer(activity);
    }
}
