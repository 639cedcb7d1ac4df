/*
 * Runs an SMS backup to, or restore from, Baidu PCS cloud storage on a background thread.
 * activity.isBackup picks the direction, and activity.isPrivate picks between the app's own
 * message store and the system one. onPreExecute opens a progress entry in the app store,
 * doInBackground reports percentages through setProgress while it moves a main database file and
 * each file of a part folder, and onPostExecute closes the entry through finish. The result is
 * cast to PCSSimplefiedResponse, and its errorCode picks the message: 0 for success, -1 for a
 * local failure, 110 to start a new login, and anything else to show the server's message.
 */
package cn.ys007.secret.activity;

import android.content.Context;
import android.os.AsyncTask;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.apn.android.mms.util.MmsPathUtils;
import cn.ys007.secret.manager.BaiduPcsAuth;
import cn.ys007.secret.utils.SecretUtils;

import com.baidu.pcs.BaiduPCSActionInfo;
import com.baidu.pcs.BaiduPCSClient;

import java.io.File;

/**
 * Keeps the launching activity to read its isBackup, isPrivate and destroyed flags, to fetch its
 * strings and to start a login from it.
 */
final class BaiduPcsBackupTask2 extends AsyncTask
{
	final BaiduPcsDoActivity activity;
	
	BaiduPcsBackupTask2(BaiduPcsDoActivity a) 
	{
		activity = a;
	}
	
    @Override
    protected final void onPostExecute(Object o)
    {
        super.onPostExecute(o);
        // Each return path of doInBackground must yield an object of this type, or this cast
        // throws on the UI thread.
        BaiduPCSActionInfo.PCSSimplefiedResponse _r = (BaiduPCSActionInfo.PCSSimplefiedResponse)o;
        Context ctx = SecretApp.getInstance();
        // With code 0 the title and description are picked by isBackup, so one task class serves
        // both directions.
        if(_r.errorCode == 0)
            SecretApp.getInstance().getStore().finish(true, true, activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_success) : ctx.getString(R.string.s_baidu_pcs_recover_success), activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_desc) : ctx.getString(R.string.s_baidu_pcs_recover_desc));
        else
        if(_r.errorCode == -1)
            SecretApp.getInstance().getStore().finish(false, true, activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_fail) : ctx.getString(R.string.s_baidu_pcs_recover_fail), activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_desc) : ctx.getString(R.string.s_baidu_pcs_recover_desc));
        else
        if(_r.errorCode == 110)
        {
            // A login is started only while the activity is alive, but finish is still called with
            // empty strings, so the progress entry always ends.
            if(!activity.destroyed)
            	BaiduPcsAuth.startLogin(activity);
            SecretApp.getInstance().getStore().finish(false, false, "", "");
        } else
        {
            // Any other code uses the server's message text as the title in place of a fixed
            // failure string.
            SecretApp.getInstance().getStore().finish(false, true, _r.message, activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_desc) : ctx.getString(R.string.s_baidu_pcs_recover_desc));
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the progress entry exists before the
        // first setProgress call.
        SecretApp.getInstance().getStore().start(activity.isBackup ? activity.getString(R.string.s_baidu_pcs_backuping) : activity.getString(R.string.s_baidu_pcs_recovering), activity.isBackup ? activity.getString(R.string.s_baidu_pcs_backup_desc) : activity.getString(R.string.s_baidu_pcs_recover_desc));
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // One client serves every rename, upload, download and list call of this run.
        BaiduPCSClient api = BaiduPcsAuth.createClient();
        BaiduPCSActionInfo.PCSSimplefiedResponse implesimrsp;
        if(activity.isBackup)
        {
            try
            {
                if(activity.isPrivate)
                {
                    // The private backup uploads the app's own database.db and the files already
                    // in the MMS part directory as they are, with no export step first.
                    String filepath = (new StringBuilder(String.valueOf(SecretUtils.getDatabaseDirectory()))).append("/database.db").toString();
                    String db = MmsPathUtils.getPartDirectory();
                    String path = (new StringBuilder("sms_")).append(BaiduPcsDoActivity.currentTimestamp()).append(".db").toString();
                    // The previous remote copy is moved aside and only deleted once the new upload succeeded
                    api.rename("/apps/ysws/隐私备份/短信/sms.db", path);
                    // The main database goes first, and the part folder is touched only after it
                    // uploads with code 0.
                    com.baidu.pcs.BaiduPCSActionInfo.PCSFileInfoResponse upsmsrsp = api.uploadFile(filepath, "/apps/ysws/隐私备份/短信/sms.db", new FiftyPercentProgressListener(this));
                    if(upsmsrsp.status.errorCode == 0)
                    {
                        api.deleteFile((new StringBuilder("/apps/ysws/隐私备份/短信/")).append(path).toString());
                        // The remote part folder gets the same treatment: it is renamed to part_
                        // plus a timestamp and deleted at the end only after every file has
                        // uploaded.
                        String ppath = (new StringBuilder("part_")).append(BaiduPcsDoActivity.currentTimestamp()).toString();
                        api.rename("/apps/ysws/隐私备份/短信/part", ppath);
                        File dbDir = new File(db);
                        File dbs[] = dbDir.listFiles();
                        // Progress runs from 50 upward with integer division: with 4 entries it
                        // reports 50, 62, 75 and 87.
                        for(int i = 0; i < dbs.length; i++)
                        {
                            File file = dbs[i];
                            // Skipped subdirectories still count in dbs.length, so their slots in
                            // the progress range are never reported.
                            if(file.isDirectory())
                                continue;
                            com.baidu.pcs.BaiduPCSActionInfo.PCSFileInfoResponse uppartsrsp = api.uploadFile(file.getAbsolutePath(), (new StringBuilder("/apps/ysws/隐私备份/短信/part/")).append(file.getName()).toString());
                            // The first failed part returns its status at once, so the remaining
                            // files are not sent and the renamed folder is not deleted.
                            if(uppartsrsp.status.errorCode == 0)
                                SecretApp.getInstance().getStore().setProgress((i * 50) / dbs.length + 50);
                            else
                                return uppartsrsp.status;
                        }

                        api.deleteFile((new StringBuilder("/apps/ysws/隐私备份/短信/")).append(ppath).toString());
                    }
					// After all parts have succeeded, the main upload's status is what gets
					// reported.
					return upsmsrsp.status;
                } else
                {
                    // The public backup first exports the system messages into the cache: one
                    // database file plus a part folder.
                    String filepath = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/system_sms_backup.db").toString();
                    String db = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/part").toString();
                    // The part folder is wiped and recreated so that only files from this export
                    // are uploaded.
                    SecretUtils.deleteRecursively(db);
                    File dbDir = new File(db);
                    dbDir.mkdirs();
                    // A failed export skips all remote calls and reports -1 through the failure
                    // object built below.
                    if(SecretApp.getInstance().getDataManager().backupSystemSms(filepath, db))
                    {
                        // Progress reaches 10 once the local export is done, before any upload
                        // starts.
                        SecretApp.getInstance().getStore().setProgress(10);
                        String path = (new StringBuilder("sms_")).append(BaiduPcsDoActivity.currentTimestamp()).append(".db").toString();
                        api.rename("/apps/ysws/公开备份/短信/sms.db", path);
                        com.baidu.pcs.BaiduPCSActionInfo.PCSFileInfoResponse rsp = api.uploadFile(filepath, "/apps/ysws/公开备份/短信/sms.db", new TenToFiftyProgressListener(this));
                        if(rsp.status.errorCode == 0)
                        {
                            api.deleteFile((new StringBuilder("/apps/ysws/公开备份/短信/")).append(path).toString());
                            String ppath = (new StringBuilder("part_")).append(BaiduPcsDoActivity.currentTimestamp()).toString();
                            api.rename("/apps/ysws/公开备份/短信/part", ppath);
                            File dbs[] = dbDir.listFiles();
                            for(int i = 0; i < dbs.length; i++)
                            {
                                File file = dbs[i];
                                if(file.isDirectory())
                                    continue;
                                com.baidu.pcs.BaiduPCSActionInfo.PCSFileInfoResponse uppartsrsp = api.uploadFile(file.getAbsolutePath(), (new StringBuilder("/apps/ysws/公开备份/短信/part/")).append(file.getName()).toString());
                                if(uppartsrsp.status.errorCode == 0)
                                    SecretApp.getInstance().getStore().setProgress((i * 50) / dbs.length + 50);
                                else
                                    return uppartsrsp.status;
                            }

                            api.deleteFile((new StringBuilder("/apps/ysws/公开备份/短信/")).append(ppath).toString());
                        }
						return rsp.status;
                    } else
                    {
                        BaiduPCSActionInfo.PCSSimplefiedResponse failure = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                        failure.errorCode = -1;
                        return failure;
                    }
                }
            }
            catch (Exception e) {
            	e.printStackTrace();
            }
        } else
        {
            try
            {
                if(activity.isPrivate)
                {
                    String recover = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/secret_sms_recover.db").toString();
                    String part = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/part").toString();
                    SecretUtils.deleteRecursively(part);
                    File partDirs = new File(part);
                    partDirs.mkdirs();
                    // The restore downloads the main database to the cache, and part files are
                    // fetched only if that download returns 0.
                    com.baidu.pcs.BaiduPCSActionInfo.PCSSimplefiedResponse ressrsp = api.downloadFile("/apps/ysws/隐私备份/短信/sms.db", recover, new FortyPercentProgressListener(this));
                    if(ressrsp.errorCode == 0)
                    {
                        // The listing is sorted by time, newest first, but each file is saved
                        // under its own name, so the order does not change what is restored.
                        com.baidu.pcs.BaiduPCSActionInfo.PCSListInfoResponse partlist = api.list("/apps/ysws/隐私备份/短信/part", "time", "desc");
                        if(((com.baidu.pcs.BaiduPCSActionInfo.PCSListInfoResponse) (partlist)).status.errorCode == 0)
                        {
                            for(int j = 0; j < ((com.baidu.pcs.BaiduPCSActionInfo.PCSListInfoResponse) (partlist)).list.size(); j++)
                            {
                                com.baidu.pcs.BaiduPCSActionInfo.PCSCommonFileInfo fileInfo = (com.baidu.pcs.BaiduPCSActionInfo.PCSCommonFileInfo)((com.baidu.pcs.BaiduPCSActionInfo.PCSListInfoResponse) (partlist)).list.get(j);
                                // Directory entries are skipped and do not advance progress.
                                if(!fileInfo.isDir)
                                {
                                    // Each file is saved under the last segment of its remote
                                    // path. A path with no slash is not downloaded, yet it still
                                    // advances progress.
                                    int index = fileInfo.path.lastIndexOf("/");
                                    if(index >= 0)
                                    {
                                        String pfilepath = (new StringBuilder(String.valueOf(part))).append("/").append(fileInfo.path.substring(index + 1)).toString();
                                        implesimrsp = api.downloadFile(fileInfo.path, pfilepath);
                                        if(implesimrsp.errorCode != 0)
										{
                                            return implesimrsp;
										}
                                    }
                                    // Parts fill the range from 40 upward: with 5 files it reports
                                    // 40, 50, 60, 70 and 80.
                                    SecretApp.getInstance().getStore().setProgress((j * 50) / ((com.baidu.pcs.BaiduPCSActionInfo.PCSListInfoResponse) (partlist)).list.size() + 40);
                                }
                            }

                        }
                        // If the listing itself failed, no parts were fetched, and the restore
                        // below still runs with the main database alone.
                        SecretApp.getInstance().getStore().setProgress(90);
                        // A false result from the data manager is turned into -1 so that
                        // onPostExecute shows the fixed failure string.
                        if(!SecretApp.getInstance().getDataManager().restoreSecretSms(recover, part))
                        {
                            implesimrsp = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                            implesimrsp.errorCode = -1;
                            return implesimrsp;
                        }
                    }
					// A failed main download returns its own code unchanged, so a code of 110 here
					// leads to a login prompt.
					return ressrsp;
                } else
                {
                    // The public restore follows the private one step for step, with its own cache
                    // file name, remote folder and restoreSystemSms.
                    String recover = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/system_sms_recover.db").toString();
                    String part = (new StringBuilder(String.valueOf(SecretApp.getInstance().getCacheDir().getAbsolutePath()))).append("/part").toString();
                    SecretUtils.deleteRecursively(part);
                    File partDirs = new File(part);
                    partDirs.mkdirs();
                    // The main file download is given its own progress listener, just as the
                    // private branch is.
                    com.baidu.pcs.BaiduPCSActionInfo.PCSSimplefiedResponse ressrsp = api.downloadFile("/apps/ysws/公开备份/短信/sms.db", recover, new FortyPercentRangeProgressListener(this));
                    if(ressrsp.errorCode == 0)
                    {
                        com.baidu.pcs.BaiduPCSActionInfo.PCSListInfoResponse partlist = api.list("/apps/ysws/公开备份/短信/part", "time", "desc");
                        if(((com.baidu.pcs.BaiduPCSActionInfo.PCSListInfoResponse) (partlist)).status.errorCode == 0)
                        {
                            for(int j = 0; j < ((com.baidu.pcs.BaiduPCSActionInfo.PCSListInfoResponse) (partlist)).list.size(); j++)
                            {
                                com.baidu.pcs.BaiduPCSActionInfo.PCSCommonFileInfo fileInfo = (com.baidu.pcs.BaiduPCSActionInfo.PCSCommonFileInfo)((com.baidu.pcs.BaiduPCSActionInfo.PCSListInfoResponse) (partlist)).list.get(j);
                                if(!fileInfo.isDir)
                                {
                                    int index = fileInfo.path.lastIndexOf("/");
                                    if(index >= 0)
                                    {
                                        String pfilepath = (new StringBuilder(String.valueOf(part))).append("/").append(fileInfo.path.substring(index + 1)).toString();
                                        implesimrsp = api.downloadFile(fileInfo.path, pfilepath);
                                        if(implesimrsp.errorCode != 0)
											return implesimrsp;
                                    }
                                    SecretApp.getInstance().getStore().setProgress((j * 50) / ((com.baidu.pcs.BaiduPCSActionInfo.PCSListInfoResponse) (partlist)).list.size() + 40);
                                }
                            }

                        }
                        SecretApp.getInstance().getStore().setProgress(90);
                        if(!SecretApp.getInstance().getDataManager().restoreSystemSms(recover, part))
                        {
                            implesimrsp = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                            implesimrsp.errorCode = -1;
                            return implesimrsp;
                        }
                    }
					return ressrsp;
                }
            }
            catch (Exception e) {
            	e.printStackTrace();
            }
        }
        // This is reached only after an exception in either direction, and -1 makes onPostExecute
        // report a plain failure.
        BaiduPCSActionInfo.PCSSimplefiedResponse r = new BaiduPCSActionInfo.PCSSimplefiedResponse();
        r.errorCode = -1;
        return r;
    }
}
