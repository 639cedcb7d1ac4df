/*
 * Maps a Baidu PCS transfer onto 0–50 of the shared task progress; for example, 300 of 600 bytes
 * gives (50*300)/600 = 25.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.SecretApp;

import com.baidu.pcs.BaiduPCSStatusListener;

final class FiftyPercentProgressListener extends BaiduPCSStatusListener
{

    final BaiduPcsBackupTask2 owner;

    FiftyPercentProgressListener(BaiduPcsBackupTask2 baidupcsbackuptask2)
    {
        super();
        owner = baidupcsbackuptask2;
    }

    @Override
    public final void onProgress(long l, long l1)
    {
        // Multiplying in long before the cast keeps 50*l from overflowing int. l1 must be
        // non-zero.
        int i = (int)((50L * l) / l1);
        SecretApp.getInstance().getStore().setProgress(i);
    }
}
