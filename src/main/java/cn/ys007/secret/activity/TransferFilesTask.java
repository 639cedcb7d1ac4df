/*
 * Transfers the checked files of BaiduPcsFileActivity to or from Baidu PCS on a background thread
 * and reports the outcome through the shared progress store. doInBackground pairs each checked
 * file row with a destination: a remote backup folder chosen by isPrivate when backing up, or a
 * local path under a folder chosen by fileType when restoring. PcsTransfer then uploads or
 * downloads the pairs. After a successful download, private files go to HiddenMediaStore and
 * public images, sounds and videos go to the media scanner. onPreExecute and onPostExecute start
 * and finish the store with the same messages and error-code rules as the notes backup task.
 */
package cn.ys007.secret.activity;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.BaiduPcsAuth;
import cn.ys007.secret.manager.FileTypeUtils;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.PcsTransfer;
import cn.ys007.secret.manager.TaskProgress;
import cn.ys007.secret.utils.SecretUtils;

import com.baidu.pcs.BaiduPCSActionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class TransferFilesTask extends AsyncTask {
	final BaiduPcsFileActivity activity;

    TransferFilesTask(BaiduPcsFileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // sourcePaths holds source paths and targetPaths the matching destination paths. Both lists
        // grow together, so the same index always pairs a source with its destination.
        ArrayList sourcePaths = new ArrayList();
        ArrayList targetPaths = new ArrayList();
        for(Iterator iterator = activity.fileItems.iterator(); iterator.hasNext();)
        {
            HashMap item = (HashMap)iterator.next();
            // Each row map must hold a Boolean under check and an Integer under dir, or these
            // casts throw.
            boolean checked = ((Boolean)item.get("check")).booleanValue();
            int dir = ((Integer)item.get("dir")).intValue();
            // Only checked plain file rows count; checked parent or folder rows are ignored, and
            // with none checked both lists reach PcsTransfer empty.
            if(checked && dir == 0)
            {
                String path = (String)item.get("path");
                String name = (String)item.get("name");
                sourcePaths.add(path);
                // Uploads keep only the file's own name under one of two remote folders picked by
                // isPrivate, so the local folder structure is not kept.
                if(activity.isBackup)
                {
                    if(activity.isPrivate)
                        targetPaths.add((new StringBuilder("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u6587\u4EF6\u52A0\u5BC6/")).append(name).toString());
                    else
                        targetPaths.add((new StringBuilder("/apps/ysws/\u516C\u5F00\u5907\u4EFD/\u6587\u4EF6/")).append(name).toString());
                    // continue skips the local destination choice, which applies only to
                    // downloads.
                    continue;
                }
                // fileType 1, 2 and 3 pick Images, Sounds and Videos on external storage, and any
                // other value picks Downloads; getUniqueFilePath builds each target from that
                // folder and the name.
                switch(activity.fileType)
                {
                case 1: // '\001'
                    targetPaths.add(SecretUtils.getUniqueFilePath((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Images").toString(), name));
                    break;

                case 2: // '\002'
                    targetPaths.add(SecretUtils.getUniqueFilePath((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Sounds").toString(), name));
                    break;

                case 3: // '\003'
                    targetPaths.add(SecretUtils.getUniqueFilePath((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Videos").toString(), name));
                    break;

                default:
                    targetPaths.add(SecretUtils.getUniqueFilePath((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Downloads").toString(), name));
                    break;
                }
            }
        }

        BaiduPCSActionInfo.PCSSimplefiedResponse response;
        if(activity.isBackup)
        {
            // Upload results are returned as they come, with no local step afterwards.
            response = PcsTransfer.upload(activity.isPrivate, sourcePaths, targetPaths);
        } else
        {
            // This folder must follow the same fileType mapping as the targets above, because it
            // is the folder created before downloading.
            String downloadDir = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Downloads").toString();
            switch(activity.fileType)
            {
            case 1: // '\001'
                downloadDir = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Images").toString();
                break;

            case 2: // '\002'
                downloadDir = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Sounds").toString();
                break;

            case 3: // '\003'
                downloadDir = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Videos").toString();
                break;

            default:
                break;
            }
            File file = new File(downloadDir);
            // Only a missing folder is created; a failure is printed and the download still runs.
            if(!file.exists())
                try
                {
                    file.mkdirs();
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            response = PcsTransfer.download(activity.isPrivate, sourcePaths, targetPaths);
            // The hide and scan steps run only when the download response code is 0; any other
            // response is returned as PcsTransfer gave it.
            if(response.errorCode == 0)
            {
                // private files are moved into the hidden store, public ones are handed to the media scanner
                switch(activity.fileType)
                {
                case 1: // '\001'
                    if(activity.isPrivate)
                    {
                        // Private images need a selected album: id 0 means none, and the task
                        // fails with -1 after the files were already downloaded.
                        long albumId = BaiduPcsFileActivity.getSelectedAlbumId();
                        if(albumId == 0L)
                        {
                            response = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                            response.errorCode = -1;
                            // This break leaves the switch, so the hide loop is skipped.
                            break;
                        }
                        // The first image that cannot be hidden ends the loop with -1, and images
                        // before it stay hidden.
                        for(int i = 0; i < targetPaths.size(); i++)
                            if(!HiddenMediaStore.hideImage((String)targetPaths.get(i), "", albumId))
                            {
                                response = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                                response.errorCode = -1;
                                break;
                            }

                        break;
                    }
                    // Public images are only scanned so they enter the media index; the null
                    // callback means completion is not waited for.
                    for(int i = 0; i < targetPaths.size(); i++)
                        MediaScannerConnection.scanFile(SecretApp.getInstance(), new String[] {
                            (String)targetPaths.get(i)
                        }, new String[] {
                            FileTypeUtils.getMimeType((String)targetPaths.get(i))
                        }, null);

                    break;

                case 2: // '\002'
                    // Sounds and videos check isPrivate for each file: private ones are hidden and
                    // the first failure ends the loop with -1, while public ones are scanned.
                    for(int i = 0; i < targetPaths.size(); i++)
                        if(activity.isPrivate)
                        {
                            if(!HiddenMediaStore.hideSound((String)targetPaths.get(i)))
                            {
                                response = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                                response.errorCode = -1;
                                break;
                            }
                        } else
                        {
                            MediaScannerConnection.scanFile(SecretApp.getInstance(), new String[] {
                                (String)targetPaths.get(i)
                            }, new String[] {
                                FileTypeUtils.getMimeType((String)targetPaths.get(i))
                            }, null);
                        }

                    break;

                case 3: // '\003'
                    for(int i = 0; i < targetPaths.size(); i++)
                        if(activity.isPrivate)
                        {
                            if(!HiddenMediaStore.hideVideo((String)targetPaths.get(i), ""))
                            {
                                response = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                                response.errorCode = -1;
                                break;
                            }
                        } else
                        {
                            MediaScannerConnection.scanFile(SecretApp.getInstance(), new String[] {
                                (String)targetPaths.get(i)
                            }, new String[] {
                                FileTypeUtils.getMimeType((String)targetPaths.get(i))
                            }, null);
                        }

                    break;

                default:
                    // Other types are hidden as files when private; public downloads get no
                    // further step.
                    if(activity.isPrivate)
                    {
                        for(int i = 0; i < targetPaths.size(); i++)
                            if(!HiddenMediaStore.hideFile((String)targetPaths.get(i), 0))
                            {
                                response = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                                response.errorCode = -1;
                                break;
                            }

                    }
                    break;
                }
            }
        }
        return response;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        // The cast holds because both PcsTransfer calls and the -1 replacements produce a
        // PCSSimplefiedResponse.
        BaiduPCSActionInfo.PCSSimplefiedResponse response = (BaiduPCSActionInfo.PCSSimplefiedResponse)result;
        boolean showResult = true;
        Context context = SecretApp.getInstance();
        // Code 0 reports success, -1 the generic failure, 110 starts login and finishes silently,
        // and any other code shows the server's message.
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
            // Login starts only while the activity is alive, but the store is finished either way,
            // so start and finish stay paired.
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
        // showResult is false only for code 110.
        progress.finish(false, showResult, title, desc);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        // onPostExecute finishes this same store in each of its branches.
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
