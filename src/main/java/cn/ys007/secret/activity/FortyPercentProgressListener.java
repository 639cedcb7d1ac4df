/*
 * Scales a Baidu PCS transfer onto 0–40 of the shared task progress; for example, 250 of 1000
 * bytes gives (40*250)/1000 = 10.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.SecretApp;

import com.baidu.pcs.BaiduPCSStatusListener;

final class FortyPercentProgressListener extends BaiduPCSStatusListener
{

    final BaiduPcsBackupTask2 owner;

    FortyPercentProgressListener(BaiduPcsBackupTask2 baidupcsbackuptask2)
    {
        super();
        owner = baidupcsbackuptask2;
    }

    @Override
    public final void onProgress(long l, long l1)
    {
        // Integer division truncates, so the value reaches 40 only when l equals l1.
        int i = (int)((40L * l) / l1);
        SecretApp.getInstance().getStore().setProgress(i);
    }
}
