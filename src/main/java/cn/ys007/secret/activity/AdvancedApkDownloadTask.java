/*
 * Downloads an APK from the given URL into the external cache directory on a background thread,
 * then opens the package installer on it. onPreExecute shows a toast and a notification with id
 * 102. doInBackground writes the file through VersionAdvancedActivity.downloadToStream.
 * onPostExecute cancels that same id and then either reports failure or starts the install view.
 * The file path string is the only thing passed from the background step to the UI step, and null
 * means failure.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.utils.SecretUtils;

import java.io.File;
import java.io.FileOutputStream;

final class AdvancedApkDownloadTask extends AsyncTask {

    private final String url;

    AdvancedApkDownloadTask(String url) {
        super();
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            String path = SecretUtils.getExternalCachePath();
            // Without a usable cache path nothing is written, and the task reports failure by
            // returning null.
            if (path != null && path.length() != 0) {
                path = path + "/advanced.apk";
                FileOutputStream fos = new FileOutputStream(new File(path));
                boolean ret = VersionAdvancedActivity.downloadToStream(url, fos);
                // A false return falls through to null, which onPostExecute shows as the
                // update-failed toast.
                if (ret) {
                    return path;
                }
            }
        } catch (Exception ex) {
            // Any I/O or download error is also turned into a null result.
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        SecretUtils.cancelNotification(SecretApp.getInstance(), 102);
        if (result == null) {
            Toast.makeText(SecretApp.getInstance(), R.string.s_version_advanced_udpate_fail, Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            // This value is FLAG_ACTIVITY_NEW_TASK, which is needed because the activity is
            // started from the application context and not from an Activity.
            intent.setFlags(268435456);
            intent.setDataAndType(Uri.fromFile(new File((String) result)), "application/vnd.android.package-archive");
            SecretApp.getInstance().startActivity(intent);
        }
    }

    @Override
    protected final void onPreExecute() {
        Toast.makeText(SecretApp.getInstance(), R.string.s_download_start, Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        String title = SecretApp.getInstance().getString(R.string.s_update_notify_title);
        String content = SecretApp.getInstance().getString(R.string.s_update_notify_content);
        SecretUtils.showNotification(SecretApp.getInstance(), intent, 102, R.drawable.ic_update, title, title, content, false, -1);
    }


}
