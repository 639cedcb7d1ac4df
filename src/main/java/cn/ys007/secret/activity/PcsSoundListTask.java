/*
 * Lists a remote folder by name, ascending, for BaiduPcsSoundActivity and rebuilds its items with
 * one map per entry, marking folders as dir 1 and files as dir 0. No parent row is added. The
 * activity's own sortItems runs before the adapter is told to redraw. A destroyed activity ignores
 * the result, and a null result only dismisses the progress. On error, code 110 starts a login and
 * other codes toast the message.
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

final class PcsSoundListTask extends AsyncTask
{
	final BaiduPcsSoundActivity activity;
	private final String dirPath;
    
    PcsSoundListTask(BaiduPcsSoundActivity activity, String dirPath)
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
		
		BaiduPCSActionInfo.PCSListInfoResponse pcs = (BaiduPCSActionInfo.PCSListInfoResponse) result;
		if (pcs.status.errorCode == 0)
		{
			// Items are replaced only after a successful listing, so a failure keeps the rows
			// already shown.
			activity.items.clear();
			for (int i = 0; i < pcs.list.size(); i++)
			{
				BaiduPCSActionInfo.PCSCommonFileInfo f = (BaiduPCSActionInfo.PCSCommonFileInfo) pcs.list.get(i);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
				HashMap<String, Object> item = new HashMap<>();
				// The name is the segment after the last separator, so /music/a.mp3 gives a.mp3. A
				// path with no separator is used whole.
				int index = f.path.lastIndexOf(File.separatorChar);
				if (index >= 0)
					item.put("name", f.path.substring(index + 1));
				else
					item.put("name", f.path);
				item.put("path", f.path);
				// Seconds times 1000 in long arithmetic give the milliseconds used both here and
				// in the attr date below.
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
					item.put("icon", FileTypeUtils.getIconResource(f.path));
					item.put("attr", formatter.format(new Date(((long)f.mTime) * 1000))
							+"   "+SecretUtils.formatFileSize(f.size));
				}
				activity.items.add(item);
			}
			activity.sortItems();
			activity.adapter.notifyDataSetChanged();
		}
		else
		{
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
