/*
 * Maps a Baidu PCS transfer onto 10–50 of the shared task progress: a fixed 10 plus 40 scaled. For
 * example, 3 of 4 bytes gives 10 + 120/4 = 40.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.SecretApp;

import com.baidu.pcs.BaiduPCSStatusListener;

final class TenToFiftyProgressListener extends BaiduPCSStatusListener
{

    final BaiduPcsBackupTask2 owner;

    TenToFiftyProgressListener(BaiduPcsBackupTask2 baidupcsbackuptask2)
    {
        super();
        owner = baidupcsbackuptask2;
    }

    @Override
    public final void onProgress(long l, long l1)
    {
        int i = (int)(10L + (40L * l) / l1);
        SecretApp.getInstance().getStore().setProgress(i);
    }
}
