package cn.ys007.secret.activity;

import android.content.Context;
import android.os.AsyncTask;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.BaiduPcsAuth;
import cn.ys007.secret.manager.TaskProgress;

import com.baidu.pcs.BaiduPCSActionInfo;
import com.baidu.pcs.BaiduPCSClient;

/**
 * Backs up or restores call logs through Baidu PCS. The activity's flags choose backup or restore,
 * and private or system logs. doInBackground always returns a PCSSimplefiedResponse, and errorCode
 * -1 marks a local failure.
 */
final class PcsBackupRestoreTask extends AsyncTask
{

    final BaiduPcsDoActivity activity;

    PcsBackupRestoreTask(BaiduPcsDoActivity baidupcsdoactivity)
    {
        super();
        activity = baidupcsdoactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        BaiduPCSClient client = BaiduPcsAuth.createClient();
        BaiduPCSActionInfo.PCSSimplefiedResponse simplefiedresponse;
        if(activity.isBackup)
        {
            try
            {
                boolean flag;
                // The chosen call logs are first exported to a file in the app cache dir. The
                // upload below reads from that same path.
                if(activity.isPrivate)
                    flag = SecretApp.getInstance().getDataManager().backupPrivateCallLogs((new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/secret_calllog_backup.db").toString());
                else
                    flag = SecretApp.getInstance().getDataManager().backupSystemCallLogs((new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/system_calllog_backup.db").toString());
                // A failed export is reported as -1 before the server is contacted.
                if(!flag)
                {
                    simplefiedresponse = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                    simplefiedresponse.errorCode = -1;
                    return simplefiedresponse;
                }
                // 10% marks the export as done. The upload listener then maps the transfer onto
                // 10–100.
                SecretApp.getInstance().getStore().setProgress(10);
                BaiduPCSActionInfo.PCSFileInfoResponse pcsfileinforesponse;
                if(activity.isPrivate)
                {
                    // The existing remote calllog.db is renamed to a timestamped name before
                    // upload, and that copy is deleted only once the upload returns errorCode 0.
                    // The rename result is ignored, so the upload proceeds either way.
                    String s2 = (new StringBuilder("calllog_")).append(BaiduPcsDoActivity.currentTimestamp()).append(".db").toString();
                    client.rename((new StringBuilder("/apps/ysws/")).append("\u9690\u79c1\u5907\u4efd").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append("calllog.db").toString(), s2);
                    pcsfileinforesponse = client.uploadFile((new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/secret_calllog_backup.db").toString(), (new StringBuilder("/apps/ysws/")).append("\u9690\u79c1\u5907\u4efd").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append("calllog.db").toString(), new PrivateCallLogUploadListener(this));
                    if(pcsfileinforesponse.status.errorCode == 0)
                        client.deleteFile((new StringBuilder("/apps/ysws/")).append("\u9690\u79c1\u5907\u4efd").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append(s2).toString());
                    // The upload status is returned unchanged, so server codes such as 110 reach
                    // onPostExecute.
                    return pcsfileinforesponse.status;
                } else
                {
                    // Same rename, upload and delete sequence as the private branch, using the
                    // system export file and the other backup folder.
                    String s1 = (new StringBuilder("calllog_")).append(BaiduPcsDoActivity.currentTimestamp()).append(".db").toString();
                    client.rename((new StringBuilder("/apps/ysws/")).append("\u516C\u5F00\u5907\u4EFD").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append("calllog.db").toString(), s1);
                    pcsfileinforesponse = client.uploadFile((new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/system_calllog_backup.db").toString(), (new StringBuilder("/apps/ysws/")).append("\u516C\u5F00\u5907\u4EFD").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append("calllog.db").toString(), new PublicCallLogUploadListener(this));
                    if(pcsfileinforesponse.status.errorCode == 0)
                        client.deleteFile((new StringBuilder("/apps/ysws/")).append("\u516C\u5F00\u5907\u4efd").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append(s1).toString());
                    return pcsfileinforesponse.status;
                }
            }
            catch(Exception e)
            {
                // Exceptions fall through to the -1 response at the end.
                e.printStackTrace();
            }
        } else
        {
            try
            {
                if(activity.isPrivate)
                {
                    // Downloads the remote calllog.db into the cache dir, then restores from that
                    // file.
                    String s = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/secret_calllog_recover.db").toString();
                    simplefiedresponse = client.downloadFile((new StringBuilder("/apps/ysws/")).append("\u9690\u79c1\u5907\u4efd").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append("calllog.db").toString(), s, new PrivateCallLogDownloadListener(this));
                    // A download that succeeds but fails to restore becomes -1. A failed download
                    // keeps the server's response as is.
                    if(simplefiedresponse.errorCode == 0 && !SecretApp.getInstance().getDataManager().restorePrivateCallLogs(s))
                    {
                        simplefiedresponse = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                        simplefiedresponse.errorCode = -1;
                    }
                    return simplefiedresponse;
                } else
                {
                    String s3 = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/system_calllog_recover.db").toString();
                    simplefiedresponse = client.downloadFile((new StringBuilder("/apps/ysws/")).append("\u516C\u5F00\u5907\u4efd").append("/").append("\u901A\u8BDD\u8BB0\u5F55").append("/").append("calllog.db").toString(), s3, new PublicCallLogDownloadListener(this));
                    if(simplefiedresponse.errorCode == 0 && !SecretApp.getInstance().getDataManager().restoreSystemCallLogs(s3))
                    {
                        simplefiedresponse = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                        simplefiedresponse.errorCode = -1;
                    }
                    return simplefiedresponse;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        // Reached only after an exception in either branch.
        simplefiedresponse = new BaiduPCSActionInfo.PCSSimplefiedResponse();
        simplefiedresponse.errorCode = -1;
        return simplefiedresponse;
    }

    /**
     * Runs on the UI thread. 0 reports success and -1 a generic failure. 110 asks for login again,
     * and any other code shows the server's message.
     */
    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute(obj);
        boolean flag = true;
        BaiduPCSActionInfo.PCSSimplefiedResponse simplefiedresponse = (BaiduPCSActionInfo.PCSSimplefiedResponse)obj;
        Context context = SecretApp.getInstance();
        if(simplefiedresponse.errorCode == 0)
            SecretApp.getInstance().getStore().finish(flag, flag, activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_success) : context.getString(R.string.s_baidu_pcs_recover_success), activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_desc) : context.getString(R.string.s_baidu_pcs_recover_desc));
        else
        if(simplefiedresponse.errorCode == -1)
            SecretApp.getInstance().getStore().finish(false, flag, activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_fail) : context.getString(R.string.s_baidu_pcs_recover_fail), activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_desc) : context.getString(R.string.s_baidu_pcs_recover_desc));
        else
        if(simplefiedresponse.errorCode == 110)
        {
            // Login is started only while the activity is not destroyed. The store is finished
            // either way.
            if(!activity.destroyed)
                BaiduPcsAuth.startLogin(activity);
            SecretApp.getInstance().getStore().finish(false, false, "", "");
        } else
        {
            // Unknown codes pass the server's message text straight to the store.
            String s = simplefiedresponse.message;
            String s1;
            if(activity.isBackup)
                s1 = context.getString(R.string.s_baidu_pcs_backup_desc);
            else
                s1 = context.getString(R.string.s_baidu_pcs_recover_desc);
            SecretApp.getInstance().getStore().finish(false, flag, s, s1);
        }
    }

    /**
     * Runs on the UI thread before doInBackground. It starts the store's progress with backup or
     * restore wording.
     */
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        TaskProgress taskprogress = SecretApp.getInstance().getStore();
        String s;
        String s1;
        if(activity.isBackup)
            s = activity.getString(R.string.s_baidu_pcs_backuping);
        else
            s = activity.getString(R.string.s_baidu_pcs_recovering);
        if(activity.isBackup)
            s1 = activity.getString(R.string.s_baidu_pcs_backup_desc);
        else
            s1 = activity.getString(R.string.s_baidu_pcs_recover_desc);
        taskprogress.start(s, s1);
    }
}
