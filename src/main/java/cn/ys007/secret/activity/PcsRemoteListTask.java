/*
 * Loads one remote folder for BaiduPcsRemoteActivity, sorted by name ascending, and turns each
 * entry into a row map. Each map holds name, path, modify_time, check, dir (1 for a folder, 0 for
 * a file, -1 for the parent row), size, icon and an attr caption. The adapter,
 * FileEntryComparator, the select-all listener and PcsDeleteTask read these maps. On success
 * fileItems is replaced and sorted. On error 110 a login starts, and on any other error the server
 * message is shown.
 */
package cn.ys007.secret.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.BaiduPcsAuth;
import cn.ys007.secret.manager.FileTypeUtils;
import cn.ys007.secret.utils.SecretUtils;

import com.baidu.pcs.BaiduPCSActionInfo;
import com.baidu.pcs.BaiduPCSClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

final class PcsRemoteListTask extends AsyncTask
{
	final BaiduPcsRemoteActivity activity;
	private final String dirPath;
    
    PcsRemoteListTask(BaiduPcsRemoteActivity activity, String dirPath)
    {
    	this.activity = activity;
    	this.dirPath = dirPath;
    }
    
    @Override
    protected final BaiduPCSActionInfo.PCSListInfoResponse doInBackground(Object... args)
    {
		BaiduPCSClient api = BaiduPcsAuth.createClient();
		BaiduPCSActionInfo.PCSListInfoResponse result = api.list(dirPath, "name", "asc");
		return result;
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
    	super.onPostExecute(result);
    	
        if (activity.destroyed)
        {
            return;
        }
        
		activity.dismissProgress();
		
		if (result == null)
			return;
		
		BaiduPCSActionInfo.PCSListInfoResponse pcs = (BaiduPCSActionInfo.PCSListInfoResponse)result;
		if (pcs.status.errorCode == 0)
		{
			activity.fileItems.clear();
			// Below the root, a ".." entry leads back to the parent folder
			if (!activity.rootPath.equals(dirPath))
			{
				HashMap<String, Object> item = new HashMap<>();
				item.put("name", "..");
				// The parent row stores the folder being listed, not its parent.
				// RemoteItemClickListener handles dir -1 through onBackPressed and does not read
				// this path.
				item.put("path", dirPath);
				item.put("modify_time", 0);
				item.put("check", false);
				item.put("dir", -1);
				item.put("size", 0);
				item.put("icon", R.drawable.file_type_dir);
				item.put("attr", activity.getString(R.string.s_hide_file_add_parent));
				activity.fileItems.add(item);
			}
			for (int i = 0; i < pcs.list.size(); i++)
			{
				BaiduPCSActionInfo.PCSCommonFileInfo f = (BaiduPCSActionInfo.PCSCommonFileInfo) pcs.list.get(i);
				// A formatter is created for every entry. It uses the device's default locale and
				// time zone.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
				HashMap<String, Object> item = new HashMap<>();
				int index = f.path.lastIndexOf(File.separatorChar);
				if (index >= 0)
					item.put("name", f.path.substring(index + 1));
				else
					item.put("name", f.path);
				item.put("path", f.path);
				// Widening to long before multiplying by 1000 matters: 1,700,000,000 seconds times
				// 1000 would overflow an int.
				item.put("modify_time", ((long)f.mTime) * 1000);
				item.put("check", false);
				if (f.isDir)
				{
					item.put("dir", 1);
					item.put("size", 0);
					item.put("icon", R.drawable.file_type_dir);
					item.put("attr", formatter.format(new Date(((long)f.mTime) * 1000)));
				}
				else
				{
					item.put("dir", 0);
					item.put("size", f.size);
					// File rows get an icon chosen by FileTypeUtils from the path, and a caption
					// made of the date, three spaces and the formatted size.
					item.put("icon", FileTypeUtils.getIconResource(f.path));
					item.put("attr", formatter.format(new Date(((long)f.mTime) * 1000))
							+"   "+SecretUtils.formatFileSize(f.size));
				}
				activity.fileItems.add(item);
			}
			// sortItems runs before notifyDataSetChanged, so the list is redrawn only after
			// the new items are sorted.
			BaiduPcsRemoteActivity.sortItems(activity);
			activity.adapter.notifyDataSetChanged();
		}
		else
		{
            // On error fileItems is not cleared. Code 110 starts the login flow, and other codes
            // toast pcs.status.message.
            if (pcs.status.errorCode == 110)
            {
                BaiduPcsAuth.startLogin(activity);
            }
            else
            {
        		Toast.makeText(activity, pcs.status.message, Toast.LENGTH_LONG).show();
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
