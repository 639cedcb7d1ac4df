/*
 * Lists one remote Baidu PCS folder on a background thread, sorted by name ascending, and turns
 * the reply into row maps in the activity's fileItems. Each map carries name, path, modify_time,
 * check, dir, size, icon and attr keys, which the adapter, the click listeners and the comparator
 * read. A parent row is added below the root, then the rows are sorted and the adapter is told to
 * redraw. onPreExecute shows a waiting dialog, and onPostExecute dismisses it while the activity
 * is alive; a 110 reply starts login and any other error shows the server message as a toast.
 */
package cn.ys007.secret.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.BaiduPcsAuth;
import cn.ys007.secret.manager.FileTypeUtils;
import cn.ys007.secret.utils.SecretUtils;

import com.baidu.pcs.BaiduPCSActionInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

final class ListRemoteFilesTask extends AsyncTask {
	final BaiduPcsFileActivity activity;
    private final String path;

    ListRemoteFilesTask(BaiduPcsFileActivity activity, String path)
    {
        this.activity = activity;
        this.path = path;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // A fresh client is created for each listing; a null result is ignored in onPostExecute.
        return BaiduPcsAuth.createClient().list(path, "name", "asc");
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        // Once the activity is destroyed nothing is touched, not even the waiting dialog.
        if(!activity.destroyed)
        {
            activity.dismissProgress();
            if(result != null)
            {
                BaiduPCSActionInfo.PCSListInfoResponse response = (BaiduPCSActionInfo.PCSListInfoResponse)result;
                if(response.status.errorCode == 0)
                {
                    // Old rows are dropped only on success; after an error the previous listing
                    // stays.
                    activity.fileItems.clear();
                    // The parent row's path is the current folder itself, and its dir of -1 sorts
                    // it first and makes a tap on it go back.
                    if(!activity.rootPath.equals(path))
                    {
                        HashMap parentItem = new HashMap();
                        parentItem.put("name", "..");
                        parentItem.put("path", path);
                        parentItem.put("modify_time", Integer.valueOf(0));
                        parentItem.put("check", Boolean.valueOf(false));
                        parentItem.put("dir", Integer.valueOf(-1));
                        parentItem.put("size", Integer.valueOf(0));
                        parentItem.put("icon", Integer.valueOf(R.drawable.file_type_dir));
                        parentItem.put("attr", activity.getString(R.string.s_hide_file_add_parent));
                        activity.fileItems.add(parentItem);
                    }
                    for(int i = 0; i < response.list.size(); i++)
                    {
                        BaiduPCSActionInfo.PCSCommonFileInfo fileInfo = (BaiduPCSActionInfo.PCSCommonFileInfo)response.list.get(i);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        HashMap item = new HashMap();
                        // The file name is the part after the last separator; on Android
                        // separatorChar is '/'.
                        int separatorIndex = fileInfo.path.lastIndexOf(File.separatorChar);
                        if(separatorIndex >= 0)
                            item.put("name", fileInfo.path.substring(separatorIndex + 1));
                        else
                            item.put("name", fileInfo.path);
                        item.put("path", fileInfo.path);
                        // mTime is multiplied by 1000 to give the milliseconds that Date expects.
                        item.put("modify_time", fileInfo.mTime * 1000L);
                        item.put("check", Boolean.valueOf(false));
                        if(fileInfo.isDir)
                        {
                            item.put("dir", Integer.valueOf(1));
                            item.put("size", Integer.valueOf(0));
                            item.put("icon", Integer.valueOf(R.drawable.file_type_dir));
                            item.put("attr", formatter.format(new Date(fileInfo.mTime * 1000L)));
                        } else
                        {
                            item.put("dir", Integer.valueOf(0));
                            item.put("size", fileInfo.size);
                            // File icons come from the type of the path, while folders use the
                            // folder icon.
                            item.put("icon", FileTypeUtils.getIconResource(fileInfo.path));
                            item.put("attr", (new StringBuilder(String.valueOf(formatter.format(new Date(fileInfo.mTime * 1000L))))).append("   ").append(SecretUtils.formatFileSize(fileInfo.size)).toString());
                        }
                        activity.fileItems.add(item);
                    }
                    activity.sortItems();
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
                // 110: the access token is no longer valid
                if(response.status.errorCode == 110)
                    BaiduPcsAuth.startLogin(activity);
                else
                    Toast.makeText(activity, response.status.message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.showProgressById(R.string.s_waiting);
    }
}
