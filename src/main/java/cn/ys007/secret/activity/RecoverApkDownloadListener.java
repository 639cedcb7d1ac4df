package cn.ys007.secret.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.ys007.secret.utils.SecretUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 安装恢复apk点击事件
 *
 */
final class RecoverApkDownloadListener implements View.OnClickListener {
    final SecretActivity activity;
    
    RecoverApkDownloadListener(SecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InputStream inputStream = null;
        FileOutputStream fileOutput = null;
        try {
            inputStream = activity.getAssets().open("Recover.apk");
            
            if(inputStream == null) {
                return;
            }
            
            File f = null;
            
            String sdkPath = SecretUtils.getExternalCachePath();
            if(sdkPath == null || sdkPath.length() == 0) {
                return;
            }
            
            f = new File(sdkPath, "Recover.apk");
            // Create a new file output stream
            fileOutput = new FileOutputStream(f);
            // Read bytes to the Buffer until there is nothing more to read(-1).
            byte[] buffer = new byte[4096];
            int length = -1;
            while ((length = inputStream.read(buffer)) != -1)   {
                fileOutput.write(buffer, 0, length);
            }
            inputStream.close();
            fileOutput.close();
            inputStream = null;
            fileOutput = null;
            
            Intent intent = new Intent(Intent.ACTION_VIEW);   
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");   
            activity.startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            if(fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
