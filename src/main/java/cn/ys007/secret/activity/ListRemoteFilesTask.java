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

/**
 * Lists one remote folder in the background and refills the activity's rows. Each row is a HashMap
 * with the keys name, path, modify_time, check, dir, size, icon and attr.
 */
final class ListRemoteFilesTask extends AsyncTask {
	final BaiduPcsFileActivity activity;
    private final String path;

    ListRemoteFilesTask(BaiduPcsFileActivity baidupcsfileactivity, String s)
    {
        activity = baidupcsfileactivity;
        path = s;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // The server sorts by name, but the rows are re-sorted locally by sortItems in
        // onPostExecute.
        return BaiduPcsAuth.createClient().list(path, "name", "asc");
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute(obj);
        // The result is dropped once the activity is destroyed, and a null result leaves the list
        // untouched.
        if(!activity.destroyed)
        {
            activity.dismissProgress();
            if(obj != null)
            {
                BaiduPCSActionInfo.PCSListInfoResponse pcslistinforesponse = (BaiduPCSActionInfo.PCSListInfoResponse)obj;
                // Only status 0 replaces the rows; on any other status the old rows stay. Code 110
                // opens login, and other codes show the server message in a long toast (a duration
                // of 1 is Toast.LENGTH_LONG).
                if(pcslistinforesponse.status.errorCode == 0)
                {
                    activity.fileItems.clear();
                    // The ".." row is added only below the root folder. Its dir value of -1 makes
                    // a click go back, and its path is the current folder itself.
                    if(!activity.rootPath.equals(path))
                    {
                        HashMap hashmap = new HashMap();
                        hashmap.put("name", "..");
                        hashmap.put("path", path);
                        hashmap.put("modify_time", Integer.valueOf(0));
                        hashmap.put("check", Boolean.valueOf(false));
                        hashmap.put("dir", Integer.valueOf(-1));
                        hashmap.put("size", Integer.valueOf(0));
                        hashmap.put("icon", Integer.valueOf(R.drawable.file_type_dir));
                        hashmap.put("attr", activity.getString(R.string.s_hide_file_add_parent));
                        activity.fileItems.add(hashmap);
                    }
                    for(int i = 0; i < pcslistinforesponse.list.size(); i++)
                    {
                        BaiduPCSActionInfo.PCSCommonFileInfo pcscommonfileinfo = (BaiduPCSActionInfo.PCSCommonFileInfo)pcslistinforesponse.list.get(i);
                        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        HashMap hashmap2 = new HashMap();
                        // The name is the text after the last separator, and a path without one is
                        // used whole.
                        int j = pcscommonfileinfo.path.lastIndexOf(File.separatorChar);
                        if(j >= 0)
                            hashmap2.put("name", pcscommonfileinfo.path.substring(j + 1));
                        else
                            hashmap2.put("name", pcscommonfileinfo.path);
                        hashmap2.put("path", pcscommonfileinfo.path);
                        // mTime is in seconds and Date expects milliseconds, so for example 60
                        // becomes 60000.
                        hashmap2.put("modify_time", pcscommonfileinfo.mTime * 1000L);
                        hashmap2.put("check", Boolean.valueOf(false));
                        // Folders show only the time in attr, while files show the time plus the
                        // formatted size.
                        if(pcscommonfileinfo.isDir)
                        {
                            hashmap2.put("dir", Integer.valueOf(1));
                            hashmap2.put("size", Integer.valueOf(0));
                            hashmap2.put("icon", Integer.valueOf(R.drawable.file_type_dir));
                            hashmap2.put("attr", simpledateformat.format(new Date(pcscommonfileinfo.mTime * 1000L)));
                        } else
                        {
                            hashmap2.put("dir", Integer.valueOf(0));
                            hashmap2.put("size", pcscommonfileinfo.size);
                            hashmap2.put("icon", FileTypeUtils.getIconResource(pcscommonfileinfo.path));
                            hashmap2.put("attr", (new StringBuilder(String.valueOf(simpledateformat.format(new Date(pcscommonfileinfo.mTime * 1000L))))).append("   ").append(SecretUtils.formatFileSize(pcscommonfileinfo.size)).toString());
                        }
                        activity.fileItems.add(hashmap2);
                    }
                    activity.sortItems();
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
                // 110: the access token is no longer valid
                if(pcslistinforesponse.status.errorCode == 110)
                    BaiduPcsAuth.startLogin(activity);
                else
                    Toast.makeText(activity, pcslistinforesponse.status.message, Toast.LENGTH_LONG).show();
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
