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

/**
 * Uploads the checked local files or downloads the checked remote files. After a download, files
 * go to the hidden store if private, or to the media scanner if public.
 */
final class TransferFilesTask extends AsyncTask {
	final BaiduPcsFileActivity activity;

    TransferFilesTask(BaiduPcsFileActivity baidupcsfileactivity)
    {
        activity = baidupcsfileactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // arraylist holds source paths and arraylist1 the matching destination paths. Both lists
        // grow together, so the same index always pairs a source with its destination.
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        for(Iterator iterator = activity.fileItems.iterator(); iterator.hasNext();)
        {
            HashMap hashmap = (HashMap)iterator.next();
            boolean flag = ((Boolean)hashmap.get("check")).booleanValue();
            int i = ((Integer)hashmap.get("dir")).intValue();
            // Only checked plain files (dir 0) are transferred; folders and the parent row are
            // ignored.
            if(flag && i == 0)
            {
                String s = (String)hashmap.get("path");
                String s1 = (String)hashmap.get("name");
                arraylist.add(s);
                if(activity.isBackup)
                {
                    // The remote folder depends on isPrivate and the file name is kept, so equal
                    // names from different local folders map to the same remote path.
                    if(activity.isPrivate)
                        arraylist1.add((new StringBuilder("/apps/ysws/\u9690\u79C1\u5907\u4EFD/\u6587\u4EF6\u52A0\u5BC6/")).append(s1).toString());
                    else
                        arraylist1.add((new StringBuilder("/apps/ysws/\u516C\u5F00\u5907\u4EFD/\u6587\u4EF6/")).append(s1).toString());
                    continue;
                }
                // The download folder depends on fileType: 1 is Images, 2 is Sounds, 3 is Videos
                // and anything else is Downloads, all under external storage.
                switch(activity.fileType)
                {
                case 1: // '\001'
                    arraylist1.add(SecretUtils.getUniqueFilePath((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Images").toString(), s1));
                    break;

                case 2: // '\002'
                    arraylist1.add(SecretUtils.getUniqueFilePath((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Sounds").toString(), s1));
                    break;

                case 3: // '\003'
                    arraylist1.add(SecretUtils.getUniqueFilePath((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Videos").toString(), s1));
                    break;

                default:
                    arraylist1.add(SecretUtils.getUniqueFilePath((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Downloads").toString(), s1));
                    break;
                }
            }
        }

        BaiduPCSActionInfo.PCSSimplefiedResponse pcssimplefiedresponse;
        if(activity.isBackup)
        {
            pcssimplefiedresponse = PcsTransfer.upload(activity.isPrivate, arraylist, arraylist1);
        } else
        {
            // This repeats the fileType mapping above, so the folder created here is the one the
            // destination paths point into. Both mappings must stay in line.
            String s2 = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Downloads").toString();
            switch(activity.fileType)
            {
            case 1: // '\001'
                s2 = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Images").toString();
                break;

            case 2: // '\002'
                s2 = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Sounds").toString();
                break;

            case 3: // '\003'
                s2 = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Videos").toString();
                break;

            default:
                break;
            }
            File file = new File(s2);
            if(!file.exists())
                try
                {
                    file.mkdirs();
                }
                catch(Exception exception1)
                {
                    exception1.printStackTrace();
                }
            pcssimplefiedresponse = PcsTransfer.download(activity.isPrivate, arraylist, arraylist1);
            if(pcssimplefiedresponse.errorCode == 0)
            {
                // private files are moved into the hidden store, public ones are handed to the media scanner
                switch(activity.fileType)
                {
                case 1: // '\001'
                    if(activity.isPrivate)
                    {
                        // Private images need a selected id. A value of 0 means none is selected,
                        // and the task fails with -1 without hiding anything.
                        long l = BaiduPcsFileActivity.getSelectedAlbumId();
                        if(l == 0L)
                        {
                            pcssimplefiedresponse = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                            pcssimplefiedresponse.errorCode = -1;
                            break;
                        }
                        // The first file that fails to hide sets -1 and stops the loop, so the
                        // remaining files are not processed.
                        for(int i1 = 0; i1 < arraylist1.size(); i1++)
                            if(!HiddenMediaStore.hideImage((String)arraylist1.get(i1), "", l))
                            {
                                pcssimplefiedresponse = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                                pcssimplefiedresponse.errorCode = -1;
                                break;
                            }

                        break;
                    }
                    // Public images are scanned one at a time with a MIME type taken from the
                    // path. The callback is null, so no scan result is awaited.
                    for(int k1 = 0; k1 < arraylist1.size(); k1++)
                        MediaScannerConnection.scanFile(SecretApp.getInstance(), new String[] {
                            (String)arraylist1.get(k1)
                        }, new String[] {
                            FileTypeUtils.getMimeType((String)arraylist1.get(k1))
                        }, null);

                    break;

                case 2: // '\002'
                    for(int l1 = 0; l1 < arraylist1.size(); l1++)
                        if(activity.isPrivate)
                        {
                            if(!HiddenMediaStore.hideSound((String)arraylist1.get(l1)))
                            {
                                pcssimplefiedresponse = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                                pcssimplefiedresponse.errorCode = -1;
                                break;
                            }
                        } else
                        {
                            MediaScannerConnection.scanFile(SecretApp.getInstance(), new String[] {
                                (String)arraylist1.get(l1)
                            }, new String[] {
                                FileTypeUtils.getMimeType((String)arraylist1.get(l1))
                            }, null);
                        }

                    break;

                case 3: // '\003'
                    for(int j1 = 0; j1 < arraylist1.size(); j1++)
                        if(activity.isPrivate)
                        {
                            if(!HiddenMediaStore.hideVideo((String)arraylist1.get(j1), ""))
                            {
                                pcssimplefiedresponse = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                                pcssimplefiedresponse.errorCode = -1;
                                break;
                            }
                        } else
                        {
                            MediaScannerConnection.scanFile(SecretApp.getInstance(), new String[] {
                                (String)arraylist1.get(j1)
                            }, new String[] {
                                FileTypeUtils.getMimeType((String)arraylist1.get(j1))
                            }, null);
                        }

                    break;

                // Public files of other types are not passed to the media scanner.
                default:
                    if(activity.isPrivate)
                    {
                        for(int l2 = 0; l2 < arraylist1.size(); l2++)
                            if(!HiddenMediaStore.hideFile((String)arraylist1.get(l2), 0))
                            {
                                pcssimplefiedresponse = new BaiduPCSActionInfo.PCSSimplefiedResponse();
                                pcssimplefiedresponse.errorCode = -1;
                                break;
                            }

                    }
                    break;
                }
            }
        }
        // The result is 0 for success, -1 for a failure detected locally, or otherwise whatever
        // PcsTransfer returned.
        return pcssimplefiedresponse;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute(obj);
        BaiduPCSActionInfo.PCSSimplefiedResponse pcssimplefiedresponse = (BaiduPCSActionInfo.PCSSimplefiedResponse)obj;
        boolean flag = true;
        Context context = SecretApp.getInstance();
        // Results are handled the same way as in BaiduPcsBackupTask: 0 means success, -1 a generic
        // failure, 110 a new login, and anything else the server's message.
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
