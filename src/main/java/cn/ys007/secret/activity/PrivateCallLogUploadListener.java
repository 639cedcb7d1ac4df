/*
 * Maps the private call-log upload onto 10–100 of the shared progress, after the export's fixed
 * 10. For example, 500 of 1000 bytes gives 10 + 45 = 55.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.SecretApp;

import com.baidu.pcs.BaiduPCSStatusListener;

final class PrivateCallLogUploadListener extends BaiduPCSStatusListener
{

    final PcsBackupRestoreTask owner;

    PrivateCallLogUploadListener(PcsBackupRestoreTask task)
    {
        super();
        owner = task;
    }

    @Override
    public final void onProgress(long l, long l1)
    {
        int i = (int)(10L + (90L * l) / l1);
        SecretApp.getInstance().getStore().setProgress(i);
    }
}
