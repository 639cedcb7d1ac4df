package cn.ys007.secret.activity;

import android.os.AsyncTask;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;

import java.io.File;

/**
 * 用于后台执行文件加密解密
 *
 */
final class FileCryptTask extends AsyncTask {
    final NotesActivity activity;
    private final boolean encrypt;
    private final String sourcePath;
    private final String targetPath;
    
    FileCryptTask(NotesActivity activity, boolean encrypt, String sourcePath, String targetPath) {
        this.activity = activity;
        this.encrypt = encrypt;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        if(encrypt) {
            return NativeEncrypt.getInstance().encryptFile(sourcePath, targetPath);
        } else {
            return NativeEncrypt.getInstance().decryptFile(sourcePath, targetPath);
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        
        activity.dismissProgress();
        
        int retValue = ((Integer) result).intValue();
        if(retValue == 1) {
            if(encrypt) {
                new File(sourcePath).delete();
            } else {
                activity.audioPlayView.play(targetPath);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        
        activity.showProgress(activity, activity.getString(R.string.s_waiting));
    }
}
