/*
 * Backs up or restores call logs against Baidu PCS on a background thread. activity.isBackup picks
 * the direction, and activity.isPrivate picks the private or the system log set. onPreExecute
 * starts the shared TaskProgress. doInBackground exports to, or imports from, a database file in
 * the cache dir while upload and download listeners push progress. onPostExecute then finishes
 * that progress with texts chosen by the response errorCode. Every path out of doInBackground
 * yields a PCSSimplefiedResponse, with -1 standing for a local failure or an exception.
 */
package cn.ys007.secret.activity;

import android.content.Context;
import android.os.AsyncTask;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.BaiduPcsAuth;
import cn.ys007.secret.manager.TaskProgress;

import com.baidu.pcs.BaiduPCSActionInfo;
import com.baidu.pcs.BaiduPCSClient;

final class PcsBackupRestoreTask extends AsyncTask
{

    /**
     * Source of the isBackup, isPrivate and destroyed flags read by the callbacks. It is also the
     * context for login and for onPreExecute's string lookups.
     */
    final BaiduPcsDoActivity activity;

    PcsBackupRestoreTask(BaiduPcsDoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // One client built by BaiduPcsAuth serves every remote call in this run.
        BaiduPCSClient client = BaiduPcsAuth.createClient();
        BaiduPCSActionInfo.PCSSimplefiedResponse response;
        if(activity.isBackup)
        {
            try
            {
                // The export writes into the cache dir, and that same file path is uploaded below,
                // so the file names in both places must match.
                boolean exported;
                if(activity.isPrivate)
                    exported = SecretApp.getInstance().getDataManager().backupPrivateCallLogs((new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/secret_calllog_backup.db").toString());
                else
                    exported = SecretApp.getInstance().getDataManager().backupSystemCallLogs((new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/system_calllog_backup.db").toString());
                // A failed export stops before any remote change and returns -1, which
                // onPostExecute shows as the fixed backup-failure text.
                if(!exported)
                {
                    response = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                    response.errorCode = -1;
                    return response;
                }
                // The export counts as the first 10 percent; the upload listener then scales from
                // 10 to 100.
                SecretApp.getInstance().getStore().setProgress(10);
                BaiduPCSActionInfo.PCSFileInfoResponse uploadResponse;
                if(activity.isPrivate)
                {
                    String oldLogName = (new StringBuilder("calllog_")).append(BaiduPcsDoActivity.currentTimestamp()).append(".db").toString();
                    // The existing remote calllog.db is renamed to a timestamped name before the
                    // upload. If the upload fails, the previous backup stays under that name; it
                    // is deleted only when the upload returns errorCode 0.
                    client.rename((new StringBuilder("/apps/ysws/")).append("\u9690\u79c1\u5907\u4efd").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append("calllog.db").toString(), oldLogName);
                    uploadResponse = client.uploadFile((new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/secret_calllog_backup.db").toString(), (new StringBuilder("/apps/ysws/")).append("\u9690\u79c1\u5907\u4efd").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append("calllog.db").toString(), new PrivateCallLogUploadListener(this));
                    // The delete's own result is not checked; the returned status reflects only
                    // the upload.
                    if(uploadResponse.status.errorCode == 0)
                        client.deleteFile((new StringBuilder("/apps/ysws/")).append("\u9690\u79c1\u5907\u4efd").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append(oldLogName).toString());
                    return uploadResponse.status;
                } else
                {
                    // Same rename, upload and delete sequence as the private branch, but against
                    // the other backup folder and the system log export.
                    String oldLogName = (new StringBuilder("calllog_")).append(BaiduPcsDoActivity.currentTimestamp()).append(".db").toString();
                    client.rename((new StringBuilder("/apps/ysws/")).append("\u516C\u5F00\u5907\u4EFD").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append("calllog.db").toString(), oldLogName);
                    uploadResponse = client.uploadFile((new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/system_calllog_backup.db").toString(), (new StringBuilder("/apps/ysws/")).append("\u516C\u5F00\u5907\u4EFD").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append("calllog.db").toString(), new PublicCallLogUploadListener(this));
                    if(uploadResponse.status.errorCode == 0)
                        client.deleteFile((new StringBuilder("/apps/ysws/")).append("\u516C\u5F00\u5907\u4efd").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append(oldLogName).toString());
                    return uploadResponse.status;
                }
            }
            catch(Exception e)
            {
                // Any exception from the export or from a PCS call falls through to the -1
                // response at the end of the method.
                e.printStackTrace();
            }
        } else
        {
            try
            {
                if(activity.isPrivate)
                {
                    // The download target is kept apart from the backup export file names in the
                    // same cache dir.
                    String recoverPath = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/secret_calllog_recover.db").toString();
                    response = client.downloadFile((new StringBuilder("/apps/ysws/")).append("\u9690\u79c1\u5907\u4efd").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append("calllog.db").toString(), recoverPath, new PrivateCallLogDownloadListener(this));
                    // The restore runs only after a successful download. If it returns false, the
                    // PCS status is replaced by -1. A non-zero download code is returned
                    // unchanged.
                    if(response.errorCode == 0 && !SecretApp.getInstance().getDataManager().restorePrivateCallLogs(recoverPath))
                    {
                        response = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                        response.errorCode = -1;
                    }
                    return response;
                } else
                {
                    String recoverPath = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/system_calllog_recover.db").toString();
                    response = client.downloadFile((new StringBuilder("/apps/ysws/")).append("\u516C\u5F00\u5907\u4efd").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append("calllog.db").toString(), recoverPath, new PublicCallLogDownloadListener(this));
                    // Same download-then-restore check as the private branch, for the system call
                    // log.
                    if(response.errorCode == 0 && !SecretApp.getInstance().getDataManager().restoreSystemCallLogs(recoverPath))
                    {
                        response = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                        response.errorCode = -1;
                    }
                    return response;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        // Reached only after an exception in either branch.
        response = new BaiduPCSActionInfo.PCSSimplefiedResponse();
        response.errorCode = -1;
        return response;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        boolean showResult = true;
        // doInBackground returns a PCSSimplefiedResponse on every path, so the result is read as
        // one.
        BaiduPCSActionInfo.PCSSimplefiedResponse response = (BaiduPCSActionInfo.PCSSimplefiedResponse)result;
        Context context = SecretApp.getInstance();
        // errorCode chooses among four outcomes. 0 shows the success text; -1 shows the fixed
        // failure text; 110 asks for login again with no dialog. Any other code shows the server's
        // message as the title.
        if(response.errorCode == 0)
            SecretApp.getInstance().getStore().finish(true, showResult, activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_success) : context.getString(R.string.s_baidu_pcs_recover_success), activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_desc) : context.getString(R.string.s_baidu_pcs_recover_desc));
        else
        if(response.errorCode == -1)
            SecretApp.getInstance().getStore().finish(false, showResult, activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_fail) : context.getString(R.string.s_baidu_pcs_recover_fail), activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_desc) : context.getString(R.string.s_baidu_pcs_recover_desc));
        else
        if(response.errorCode == 110)
        {
            // The login screen starts only while the activity is alive, but the progress is
            // finished either way, with showResult false and empty texts.
            if(!activity.destroyed)
                BaiduPcsAuth.startLogin(activity);
            SecretApp.getInstance().getStore().finish(false, false, "", "");
        } else
        {
            // For a code other than 0, -1 or 110, the PCS response's own message is shown as the
            // title.
            String title = response.message;
            String desc;
            if(activity.isBackup)
                desc = context.getString(R.string.s_baidu_pcs_backup_desc);
            else
                desc = context.getString(R.string.s_baidu_pcs_recover_desc);
            SecretApp.getInstance().getStore().finish(false, showResult, title, desc);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Starts the shared progress before doInBackground and its listeners call setProgress on
        // it.
        TaskProgress progress = SecretApp.getInstance().getStore();
        String title;
        String desc;
        if(activity.isBackup)
            title = activity.getString(R.string.s_baidu_pcs_backuping);
        else
            title = activity.getString(R.string.s_baidu_pcs_recovering);
        if(activity.isBackup)
            desc = activity.getString(R.string.s_baidu_pcs_backup_desc);
        else
            desc = activity.getString(R.string.s_baidu_pcs_recover_desc);
        progress.start(title, desc);
    }
}
