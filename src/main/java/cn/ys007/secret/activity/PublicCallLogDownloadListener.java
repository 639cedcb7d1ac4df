/*
 * Maps the system call-log download onto 0–90 of the shared task progress; for example, 250 of
 * 1000 bytes gives (90*250)/1000 = 22 after truncation.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.SecretApp;

import com.baidu.pcs.BaiduPCSStatusListener;

final class PublicCallLogDownloadListener extends BaiduPCSStatusListener
{

    final PcsBackupRestoreTask owner;

    PublicCallLogDownloadListener(PcsBackupRestoreTask task)
    {
        super();
        owner = task;
    }

    @Override
    public final void onProgress(long l, long l1)
    {
        int i = (int)((90L * l) / l1);
        SecretApp.getInstance().getStore().setProgress(i);
    }
}
