package cn.ys007.secret.activity;

import android.content.Context;
import android.os.AsyncTask;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.BaiduPcsAuth;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TaskProgress;
import cn.ys007.secret.utils.SecretUtils;

import com.baidu.pcs.BaiduPCSActionInfo;
import com.baidu.pcs.BaiduPCSClient;

import java.io.File;

/**
 * Background task that backs up or restores the private notes database and its attachment folder
 * to fixed remote paths. It reports progress through the app's task store and always returns a
 * PCSSimplefiedResponse. An errorCode of -1 marks a failure detected locally.
 */
final class BaiduPcsBackupTask extends AsyncTask {
	final BaiduPcsDoActivity activity;

    BaiduPcsBackupTask(BaiduPcsDoActivity baidupcsdoactivity)
    {
        activity = baidupcsdoactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        BaiduPCSClient baidupcsclient = BaiduPcsAuth.createClient();
        BaiduPCSActionInfo.PCSSimplefiedResponse pcssimplefiedresponse;
        // When isPrivate is false, neither branch returns early, so both fall through to the -1
        // result at the end.
        if(activity.isBackup)
        {
            try
            {
                if(activity.isPrivate)
                {
                    // The notes snapshot in the cache directory must already be known to
                    // PhoneDataManager. If it is not, backup fails with -1 before any remote call
                    // is made.
                    String s = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/secret_notes_backup.db").toString();
                    SecretApp.getInstance().getDataManager();
                    if(!PhoneDataManager.isInPrivateList(s))
                    {
                        pcssimplefiedresponse = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                        pcssimplefiedresponse.errorCode = -1;
                        return pcssimplefiedresponse;
                    }
                    // Backup progress scale: 0 to 10 for preparation, 10 to 50 for the database
                    // upload (UploadProgressListener), and 50 to 100 for the attachment files.
                    SecretApp.getInstance().getStore().setProgress(10);
                    // keep the previous remote copy under a timestamped name until the new upload succeeds
                    String s1 = (new StringBuilder("notes_")).append(BaiduPcsDoActivity.currentTimestamp()).append(".db").toString();
                    baidupcsclient.rename("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/notes.db", s1);
                    BaiduPCSActionInfo.PCSFileInfoResponse pcsfileinforesponse = baidupcsclient.uploadFile(s, "/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/notes.db", new UploadProgressListener(this));
                    // The renamed previous copy is deleted only after the database uploads
                    // successfully. If the upload fails, the timestamped copy stays on the server.
                    if(pcsfileinforesponse.status.errorCode == 0)
                    {
                        baidupcsclient.deleteFile((new StringBuilder("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/")).append(s1).toString());
                        // The attachment folder uses the same rename-then-delete pattern, so the
                        // old folder survives until every file has uploaded.
                        String s2 = (new StringBuilder("part_")).append(BaiduPcsDoActivity.currentTimestamp()).toString();
                        baidupcsclient.rename("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/part", s2);
                        String s3 = SecretUtils.getNotesDirectory();
                        // listFiles returns null for a missing or unreadable directory. The
                        // resulting exception is caught below and reported as -1.
                        File afile[] = (new File(s3)).listFiles();
                        for(int i = 0; i < afile.length; i++)
                        {
                            if(afile[i].isDirectory())
                                continue;
                            BaiduPCSActionInfo.PCSFileInfoResponse pcsfileinforesponse2 = baidupcsclient.uploadFile(afile[i].getAbsolutePath(), (new StringBuilder("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/part/")).append(afile[i].getName()).toString());
                            // The first failed attachment ends the task with that status, and the
                            // folder renamed to s2 stays on the server.
                            if(pcsfileinforesponse2.status.errorCode != 0)
                                return pcsfileinforesponse2.status;
                            // Example with 4 files: after each upload the progress reads 50, 62,
                            // 75 and 87.
                            SecretApp.getInstance().getStore().setProgress(50 + (i * 50) / afile.length);
                        }

                        baidupcsclient.deleteFile((new StringBuilder("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/")).append(s2).toString());
                    }
                    // When the database upload failed, this status carries its error code to
                    // onPostExecute.
                    return pcsfileinforesponse.status;
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        } else
        {
            try
            {
                if(activity.isPrivate)
                {
                    String s4 = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/secret_notes_recover.db").toString();
                    String s5 = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/part").toString();
                    // Attachments are restored into a freshly emptied cache folder, so files left
                    // from an earlier restore cannot mix in.
                    SecretUtils.deleteRecursively(s5);
                    (new File(s5)).mkdirs();
                    // Restore progress scale: 0 to 40 for the database download, 40 to 90 for
                    // attachments, and 90 while the data manager applies the result.
                    BaiduPCSActionInfo.PCSSimplefiedResponse pcssimplefiedresponse1 = baidupcsclient.downloadFile("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/notes.db", s4, new DownloadProgressListener(this));
                    if(pcssimplefiedresponse1.errorCode == 0)
                    {
                        BaiduPCSActionInfo.PCSListInfoResponse pcslistinforesponse = baidupcsclient.list("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/part", "time", "desc");
                        // If listing the remote attachment folder fails, the restore still goes on
                        // with only the database.
                        if(pcslistinforesponse.status.errorCode == 0)
                        {
                            for(int j = 0; j < pcslistinforesponse.list.size(); j++)
                            {
                                BaiduPCSActionInfo.PCSCommonFileInfo pcscommonfileinfo = (BaiduPCSActionInfo.PCSCommonFileInfo)pcslistinforesponse.list.get(j);
                                if(pcscommonfileinfo.isDir)
                                    continue;
                                // Only the last path segment becomes the local file name.
                                int k = pcscommonfileinfo.path.lastIndexOf("/");
                                if(k >= 0)
                                {
                                    pcssimplefiedresponse = baidupcsclient.downloadFile(pcscommonfileinfo.path, (new StringBuilder(String.valueOf(s5))).append("/").append(pcscommonfileinfo.path.substring(k + 1)).toString());
                                    if(pcssimplefiedresponse.errorCode != 0)
                                        return pcssimplefiedresponse;
                                }
                                // Example with 5 remote entries: progress reads 40, 50, 60, 70 and
                                // 80.
                                SecretApp.getInstance().getStore().setProgress(40 + (j * 50) / pcslistinforesponse.list.size());
                            }
                        }
                        SecretApp.getInstance().getStore().setProgress(90);
                        // renameContact receives the downloaded database and the attachment
                        // folder. A false result turns a successful download into -1.
                        if(!SecretApp.getInstance().getDataManager().renameContact(s4, s5))
                        {
                            pcssimplefiedresponse = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                            pcssimplefiedresponse.errorCode = -1;
                            return pcssimplefiedresponse;
                        }
                    }
                    // If the database download failed, its response is returned unchanged.
                    return pcssimplefiedresponse1;
                }
            }
            catch(Exception exception2)
            {
                exception2.printStackTrace();
            }
        }
        // Reached when isPrivate is false or when an exception was caught.
        pcssimplefiedresponse = new BaiduPCSActionInfo.PCSSimplefiedResponse();
        pcssimplefiedresponse.errorCode = -1;
        return pcssimplefiedresponse;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute(obj);
        BaiduPCSActionInfo.PCSSimplefiedResponse pcssimplefiedresponse = (BaiduPCSActionInfo.PCSSimplefiedResponse)obj;
        boolean flag = true;
        Context context = SecretApp.getInstance();
        // Error code 0 shows the success text and -1 the generic failure text. Code 110 starts
        // login with empty texts and flag false. Any other code shows the server's message.
        if(pcssimplefiedresponse.errorCode == 0)
        {
            SecretApp.getInstance().getStore().finish(true, flag, activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_success) : context.getString(R.string.s_baidu_pcs_recover_success), activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_desc) : context.getString(R.string.s_baidu_pcs_recover_desc));
            return;
        }
        if(pcssimplefiedresponse.errorCode == -1)
        {
            SecretApp.getInstance().getStore().finish(false, flag, activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_fail) : context.getString(R.string.s_baidu_pcs_recover_fail), activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_desc) : context.getString(R.string.s_baidu_pcs_recover_desc));
            return;
        }
        TaskProgress taskprogress;
        String s;
        String s1;
        // 110: the access token is no longer valid
        if(pcssimplefiedresponse.errorCode == 110)
        {
            // startLogin needs a live activity, so it is skipped once the activity has been
            // destroyed.
            if(!activity.destroyed)
                BaiduPcsAuth.startLogin(activity);
            taskprogress = SecretApp.getInstance().getStore();
            s = "";
            s1 = "";
            flag = false;
        } else
        {
            taskprogress = SecretApp.getInstance().getStore();
            s = pcssimplefiedresponse.message;
            if(activity.isBackup)
                s1 = context.getString(R.string.s_baidu_pcs_backup_desc);
            else
                s1 = context.getString(R.string.s_baidu_pcs_recover_desc);
        }
        taskprogress.finish(false, flag, s, s1);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        TaskProgress taskprogress = SecretApp.getInstance().getStore();
        String s;
        String s1;
        // The title and description texts follow the transfer direction.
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
