/*
 * Maps Baidu PCS download progress onto the first 40 percent of the shared progress store while a
 * notes restore runs.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.SecretApp;

import com.baidu.pcs.BaiduPCSStatusListener;

final class DownloadProgressListener extends BaiduPCSStatusListener {
	final BaiduPcsBackupTask task;

    DownloadProgressListener(BaiduPcsBackupTask baidupcsbackuptask)
    {
        task = baidupcsbackuptask;
    }

    @Override
    public final void onProgress(long l, long l1)
    {
        // l = 50 of l1 = 200 gives 40 * 50 / 200 = 10.
        SecretApp.getInstance().getStore().setProgress((int)((40L * l) / l1));
    }
}
