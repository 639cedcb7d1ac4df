/*
 * Maps Baidu PCS upload progress of the notes database onto 10 to 50 percent of the shared
 * progress store.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.SecretApp;

import com.baidu.pcs.BaiduPCSStatusListener;

final class UploadProgressListener extends BaiduPCSStatusListener {
	final BaiduPcsBackupTask task;

    UploadProgressListener(BaiduPcsBackupTask baidupcsbackuptask)
    {
        task = baidupcsbackuptask;
    }

    @Override
    public final void onProgress(long l, long l1)
    {
        // l = 30 of l1 = 60 gives 10 + 40 * 30 / 60 = 30.
        SecretApp.getInstance().getStore().setProgress((int)(10L + (40L * l) / l1));
    }
}
