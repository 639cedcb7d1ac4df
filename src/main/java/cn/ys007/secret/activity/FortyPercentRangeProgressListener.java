/*
 * Reports a Baidu PCS transfer as 0–40 of the shared task progress, with the same formula as
 * FortyPercentProgressListener. For example, 999 of 1000 bytes gives 39 after truncation.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.SecretApp;

import com.baidu.pcs.BaiduPCSStatusListener;

final class FortyPercentRangeProgressListener extends BaiduPCSStatusListener
{

    final BaiduPcsBackupTask2 owner;

    FortyPercentRangeProgressListener(BaiduPcsBackupTask2 baidupcsbackuptask2)
    {
        super();
        owner = baidupcsbackuptask2;
    }

    @Override
    public final void onProgress(long l, long l1)
    {
        // Multiplying in long before dividing avoids int overflow on large byte counts.
        int i = (int)((40L * l) / l1);
        SecretApp.getInstance().getStore().setProgress(i);
    }
}
