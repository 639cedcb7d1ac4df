/*
 * Maps the private call-log download onto 0–90 of the shared task progress, reaching 90 when the
 * download completes. For example, 500 of 1000 bytes gives 45.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.SecretApp;

import com.baidu.pcs.BaiduPCSStatusListener;

final class PrivateCallLogDownloadListener extends BaiduPCSStatusListener
{

    final PcsBackupRestoreTask owner;

    PrivateCallLogDownloadListener(PcsBackupRestoreTask task)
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
