/*
 * Runs a notes backup or restore against Baidu PCS on a background thread, choosing the direction
 * from the activity's isBackup flag and doing work only when isPrivate is set. Backup uploads the
 * notes database from the cache directory and then each file of the notes directory. Restore
 * downloads the database and the remote part folder into the cache directory and hands both to the
 * data manager. Progress goes to the app-wide store from SecretApp: onPreExecute calls start and
 * onPostExecute calls finish. The errorCode of the response returned by doInBackground (0, -1, 110
 * or a server code) decides the final message.
 */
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

final class BaiduPcsBackupTask extends AsyncTask {
	final BaiduPcsDoActivity activity;

    BaiduPcsBackupTask(BaiduPcsDoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // A new client is created for each run, and every remote call below goes through it.
        BaiduPCSClient client = BaiduPcsAuth.createClient();
        BaiduPCSActionInfo.PCSSimplefiedResponse response;
        if(activity.isBackup)
        {
            try
            {
                // With isPrivate false nothing is uploaded and control reaches the -1 response at
                // the end.
                if(activity.isPrivate)
                {
                    // This task does not create the file at this path; it only checks it and
                    // uploads it.
                    String backupDbPath = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/secret_notes_backup.db").toString();
                    SecretApp.getInstance().getDataManager();
                    // If the data manager does not list this path as private, the backup stops at
                    // once with -1 and nothing on the server changes.
                    if(!PhoneDataManager.isInPrivateList(backupDbPath))
                    {
                        response = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                        response.errorCode = -1;
                        return response;
                    }
                    // 10 marks the point where UploadProgressListener takes over, reporting 10 to
                    // 50 while the database uploads.
                    SecretApp.getInstance().getStore().setProgress(10);
                    // keep the previous remote copy under a timestamped name until the new upload succeeds
                    String oldDbName = (new StringBuilder("notes_")).append(BaiduPcsDoActivity.currentTimestamp()).append(".db").toString();
                    client.rename("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/notes.db", oldDbName);
                    BaiduPCSActionInfo.PCSFileInfoResponse uploadResponse = client.uploadFile(backupDbPath, "/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/notes.db", new UploadProgressListener(this));
                    // Only a successful upload lets the timestamped old copy be deleted; on
                    // failure the renamed copy stays on the server and the upload status is
                    // returned.
                    if(uploadResponse.status.errorCode == 0)
                    {
                        client.deleteFile((new StringBuilder("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/")).append(oldDbName).toString());
                        // The attachment folder is handled the same way: it is moved aside under
                        // part_ plus a fresh timestamp before new files go into part.
                        String oldPartName = (new StringBuilder("part_")).append(BaiduPcsDoActivity.currentTimestamp()).toString();
                        client.rename("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/part", oldPartName);
                        // listFiles returns null when the notes directory is missing, so
                        // files.length throws and the catch below turns that into the -1 response.
                        File files[] = (new File(SecretUtils.getNotesDirectory())).listFiles();
                        // Only top-level files are uploaded; subfolders are skipped.
                        for(int i = 0; i < files.length; i++)
                        {
                            if(files[i].isDirectory())
                                continue;
                            BaiduPCSActionInfo.PCSFileInfoResponse partResponse = client.uploadFile(files[i].getAbsolutePath(), (new StringBuilder("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/part/")).append(files[i].getName()).toString());
                            // The first failed attachment ends the task with that status, and the
                            // folder renamed to oldPartName stays on the server.
                            if(partResponse.status.errorCode != 0)
                                return partResponse.status;
                            // Attachments fill 50 to 100: with 4 files, i = 2 gives 50 + 100 / 4 =
                            // 75, and the last file reports 50 + 150 / 4 = 87.
                            SecretApp.getInstance().getStore().setProgress(50 + (i * 50) / files.length);
                        }

                        // Reached only when every attachment uploaded, so the moved-aside folder
                        // is removed last.
                        client.deleteFile((new StringBuilder("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/")).append(oldPartName).toString());
                    }
                    return uploadResponse.status;
                }
            }
            catch(Exception exception)
            {
                // Any exception is printed and falls through to the -1 response below.
                exception.printStackTrace();
            }
        } else
        {
            try
            {
                // With isPrivate false nothing is downloaded and control reaches the -1 response
                // at the end.
                if(activity.isPrivate)
                {
                    String recoverDbPath = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/secret_notes_recover.db").toString();
                    String partDir = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/part").toString();
                    // Clearing and recreating the folder keeps files left by an earlier restore
                    // out of this one.
                    SecretUtils.deleteRecursively(partDir);
                    (new File(partDir)).mkdirs();
                    // DownloadProgressListener reports 0 to 40 while the database downloads.
                    BaiduPCSActionInfo.PCSSimplefiedResponse downloadResponse = client.downloadFile("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/notes.db", recoverDbPath, new DownloadProgressListener(this));
                    if(downloadResponse.errorCode == 0)
                    {
                        // The listing is requested newest first; if it fails, the loop is skipped
                        // and the restore goes on with the database alone.
                        BaiduPCSActionInfo.PCSListInfoResponse listResponse = client.list("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u4FBF\u7B7E/part", "time", "desc");
                        if(listResponse.status.errorCode == 0)
                        {
                            for(int j = 0; j < listResponse.list.size(); j++)
                            {
                                BaiduPCSActionInfo.PCSCommonFileInfo fileInfo = (BaiduPCSActionInfo.PCSCommonFileInfo)listResponse.list.get(j);
                                if(fileInfo.isDir)
                                    continue;
                                // An entry whose path has no slash is not downloaded but still
                                // advances the progress.
                                int separatorIndex = fileInfo.path.lastIndexOf("/");
                                if(separatorIndex >= 0)
                                {
                                    // Each attachment keeps its remote file name, and the first
                                    // failed download ends the task with its status.
                                    response = client.downloadFile(fileInfo.path, (new StringBuilder(String.valueOf(partDir))).append("/").append(fileInfo.path.substring(separatorIndex + 1)).toString());
                                    if(response.errorCode != 0)
                                        return response;
                                }
                                // Attachments fill 40 to 90: with 10 entries, j = 5 gives 40 + 250
                                // / 10 = 65.
                                SecretApp.getInstance().getStore().setProgress(40 + (j * 50) / listResponse.list.size());
                            }
                        }
                        // Set to 90 before the import so the bar still moves when the listing was
                        // empty or failed.
                        SecretApp.getInstance().getStore().setProgress(90);
                        // The downloaded database and part folder go to the data manager's
                        // renameContact, and a false result is reported as -1.
                        if(!SecretApp.getInstance().getDataManager().renameContact(recoverDbPath, partDir))
                        {
                            response = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                            response.errorCode = -1;
                            return response;
                        }
                    }
                    // When the database download fails, all the steps above are skipped and its
                    // own status reaches onPostExecute.
                    return downloadResponse;
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
        response = new BaiduPCSActionInfo.PCSSimplefiedResponse();
        response.errorCode = -1;
        return response;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        // The cast requires doInBackground to return a PCSSimplefiedResponse on every path.
        BaiduPCSActionInfo.PCSSimplefiedResponse response = (BaiduPCSActionInfo.PCSSimplefiedResponse)result;
        boolean showResult = true;
        Context context = SecretApp.getInstance();
        // Error code 0 shows the success text and -1 the generic failure text. Code 110 starts
        // login with empty texts and showResult false. Any other code shows the server's message.
        if(response.errorCode == 0)
        {
            SecretApp.getInstance().getStore().finish(true, showResult, activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_success) : context.getString(R.string.s_baidu_pcs_recover_success), activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_desc) : context.getString(R.string.s_baidu_pcs_recover_desc));
            return;
        }
        if(response.errorCode == -1)
        {
            SecretApp.getInstance().getStore().finish(false, showResult, activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_fail) : context.getString(R.string.s_baidu_pcs_recover_fail), activity.isBackup ? context.getString(R.string.s_baidu_pcs_backup_desc) : context.getString(R.string.s_baidu_pcs_recover_desc));
            return;
        }
        TaskProgress progress;
        String title;
        String desc;
        // 110: the access token is no longer valid
        if(response.errorCode == 110)
        {
            // Login starts only while the activity is alive, but the store is still finished, with
            // showResult false.
            if(!activity.destroyed)
                BaiduPcsAuth.startLogin(activity);
            progress = SecretApp.getInstance().getStore();
            title = "";
            desc = "";
            showResult = false;
        } else
        {
            progress = SecretApp.getInstance().getStore();
            title = response.message;
            if(activity.isBackup)
                desc = context.getString(R.string.s_baidu_pcs_backup_desc);
            else
                desc = context.getString(R.string.s_baidu_pcs_recover_desc);
        }
        progress.finish(false, showResult, title, desc);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        // onPostExecute calls finish on this same store in each of its branches.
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
