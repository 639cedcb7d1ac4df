/*
 * Runs one Baidu PCS contact sync off the UI thread and picks one of four paths from the
 * activity's isBackup and isPrivate flags. Backup exports secret or system contacts to a cache
 * database and uploads it. Restore downloads the remote database and imports it. Every outcome
 * becomes a PCSSimplefiedResponse whose errorCode drives onPostExecute: 0 is success, -1 is local
 * or unknown failure, 110 starts login again, and any other code shows the server message.
 * onPreExecute and onPostExecute bracket the run with start and finish calls on the shared store,
 * and the progress listeners update it in between.
 */
package cn.ys007.secret.activity;

import android.content.Context;
import android.os.AsyncTask;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.BaiduPcsAuth;

import com.baidu.pcs.BaiduPCSActionInfo;
import com.baidu.pcs.BaiduPCSClient;

final class BaiduPcsSyncTask extends AsyncTask{
    /**
     * Supplies the mode flags read in the background and is the target when login has to be
     * restarted.
     */
    final BaiduPcsDoActivity activity;

    BaiduPcsSyncTask(BaiduPcsDoActivity act) {
        this.activity = act;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        BaiduPCSClient sdk = BaiduPcsAuth.createClient();
        // Holds the single result; if it is still null after the try block, it is replaced with a
        // -1 response below.
        BaiduPCSActionInfo.PCSSimplefiedResponse proxyres = null;
        try {
            if (activity.isBackup) {
                BaiduPCSActionInfo.PCSFileInfoResponse res = null;
                if (activity.isPrivate) {
                    String dbFile = SecretApp.getInstance().getCacheDir().getAbsolutePath() + "/secret_contact_backup.db";
                    // A failed local export reports -1 before any remote call is made.
                    if (!SecretApp.getInstance().getDataManager().backupSecretContacts(dbFile)) {
                        proxyres = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                        proxyres.errorCode = -1;
                    } else {
                        // Marks the export step as 10 percent, and the upload listener then
                        // continues from 10 to 100.
                        SecretApp.getInstance().getStore().setProgress(10);
                        // the previous backup is kept under a timestamped name until the upload succeeds
                        String newName = "contact_" + BaiduPcsDoActivity.currentTimestamp() + ".db";
                        sdk.rename("/apps/ysws/\u9690\u79c1\u5907\u4efd/\u8054\u7cfb\u4eba/contact.db", newName);
                        res = sdk.uploadFile(dbFile, "/apps/ysws/\u9690\u79c1\u5907\u4efd/\u8054\u7cfb\u4eba/contact.db", new BaiduPcsBackupProgressListener(this));
                        // The renamed old copy is deleted only on errorCode 0; any other code
                        // leaves it in place and is returned as the result.
                        if (res.status.errorCode == 0) {
                            sdk.deleteFile("/apps/ysws/\u9690\u79c1\u5907\u4efd/\u8054\u7cfb\u4eba/" + newName);
                        }
                        proxyres = res.status;
                    }
                } else {
                    // The system branch repeats the same export, rename, upload and cleanup
                    // against the second remote folder, but it does not set the 10 percent mark
                    // before uploading.
                    String dbFile = SecretApp.getInstance().getCacheDir().getAbsolutePath() + "/system_contact_backup.db";
                    if (!SecretApp.getInstance().getDataManager().backupSystemContacts(dbFile)) {
                        proxyres = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                        proxyres.errorCode = -1;
                    } else {
                        String newName = "contact_" + BaiduPcsDoActivity.currentTimestamp() + ".db";
                        sdk.rename("/apps/ysws/\u516c\u5f00\u5907\u4efd/\u8054\u7cfb\u4eba/contact.db", newName);
                        res = sdk.uploadFile(dbFile, "/apps/ysws/\u516c\u5f00\u5907\u4efd/\u8054\u7cfb\u4eba/contact.db", new BaiduPcsSystemBackupProgressListener(this));
                        if (res.status.errorCode == 0) {
                            sdk.deleteFile("/apps/ysws/\u516c\u5f00\u5907\u4efd/\u8054\u7cfb\u4eba/" + newName);
                        }
                        proxyres = res.status;
                    }
                }

            } else {

                if (activity.isPrivate) {
                    String dbFile = SecretApp.getInstance().getCacheDir().getAbsolutePath() + "/secret_contact_recover.db";
                    proxyres = sdk.downloadFile("/apps/ysws/\u9690\u79c1\u5907\u4efd/\u8054\u7cfb\u4eba/contact.db", dbFile, new BaiduPcsSecretRecoverProgressListener(this));
                    // The import runs only when the download reports errorCode 0, and a null from
                    // recoverSecretContacts turns the result into -1.
                    if (proxyres.errorCode == 0) {
                        if (SecretApp.getInstance().getDataManager().recoverSecretContacts(dbFile) == null) {
                            proxyres = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                            proxyres.errorCode = -1;
                        }
                    }
                } else {
                    String dbFile = SecretApp.getInstance().getCacheDir().getAbsolutePath() + "/system_contact_recover.db";
                    proxyres = sdk.downloadFile("/apps/ysws/\u516c\u5f00\u5907\u4efd/\u8054\u7cfb\u4eba/contact.db", dbFile, new BaiduPcsSystemRecoverProgressListener(this));
                    if (proxyres.errorCode == 0) {
                        // For system contacts the import signals failure by returning false
                        // instead of null.
                        if (!SecretApp.getInstance().getDataManager().recoverSystemContacts(dbFile)) {
                            proxyres = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                            proxyres.errorCode = -1;
                        }
                    }
                }
            }

        } catch (Exception ex) {
            // Any exception drops whatever partial result was held and is reported as -1.
            ex.printStackTrace();
            proxyres = null;
        }

        if (proxyres == null) {
            proxyres = new BaiduPCSActionInfo.PCSSimplefiedResponse();
            proxyres.errorCode = -1;
        }

        return proxyres;
    }

    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        BaiduPCSActionInfo.PCSSimplefiedResponse proxyres = (BaiduPCSActionInfo.PCSSimplefiedResponse) result;

        Context ctx = SecretApp.getInstance();
        // This flag is passed to the store's finish call; it stays true for every outcome except
        // error code 110.
        boolean destroyed = true;
        if (proxyres.errorCode == 0) {
            SecretApp.getInstance().getStore().finish(true, destroyed, activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_success) : ctx.getString(R.string.s_baidu_pcs_recover_success)
                    , activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_desc) : ctx.getString(R.string.s_baidu_pcs_recover_desc));
        } else if (proxyres.errorCode == -1) {
            SecretApp.getInstance().getStore().finish(false, destroyed, activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_fail) : ctx.getString(R.string.s_baidu_pcs_recover_fail)
                    , activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_desc) : ctx.getString(R.string.s_baidu_pcs_recover_desc));
        } else {
            String title;
            String description;
            // For code 110, finish gets an empty title and description, and the Baidu login flow
            // starts again only if the activity is still alive.
            if (proxyres.errorCode == 110) {
                destroyed = false;
                title = "";
                description = "";
                if (!activity.destroyed) {
                    BaiduPcsAuth.startLogin(activity);
                }
            } else {
                // Other nonzero codes show the server's message as the title, with the usual mode
                // description.
                title = proxyres.message;
                description = activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_desc) : ctx.getString(R.string.s_baidu_pcs_recover_desc);
            }

            SecretApp.getInstance().getStore().finish(false, destroyed, title, description);
        }
    }

    /**
     * Runs on the UI thread before the background work and opens the store's progress display with
     * a backing-up or recovering title that matches the mode.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        SecretApp.getInstance().getStore().start(activity.isBackup ? activity.getString(R.string.s_baidu_pcs_backuping) : activity.getString(R.string.s_baidu_pcs_recovering),
                activity.isBackup ? activity.getString(R.string.s_baidu_pcs_backup_desc) : activity.getString(R.string.s_baidu_pcs_recover_desc));
    }
}
