/*
 * Lists a remote folder newest first ("time", "desc") and refills the image activity's items with
 * one map per file, skipping subfolders. onPostExecute ignores the result once the activity is
 * destroyed. Otherwise it dismisses the progress, then rebuilds the list or handles the error.
 */
package cn.ys007.secret.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.BaiduPcsAuth;

import com.baidu.pcs.BaiduPCSActionInfo;
import com.baidu.pcs.BaiduPCSClient;

import java.io.File;
import java.util.HashMap;

final class PcsImageListTask extends AsyncTask
{
	final BaiduPcsImageActivity activity;
	private final String dirPath;
    
    PcsImageListTask(BaiduPcsImageActivity activity, String dirPath)
    {
    	this.activity = activity;
    	this.dirPath = dirPath;
    }
    
    @Override
    protected final BaiduPCSActionInfo.PCSListInfoResponse doInBackground(Object... args)
    {
		BaiduPCSClient api = BaiduPcsAuth.createClient();
		BaiduPCSActionInfo.PCSListInfoResponse result = api.list(dirPath, "time", "desc");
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
		
		BaiduPCSActionInfo.PCSListInfoResponse pcs = (BaiduPCSActionInfo.PCSListInfoResponse) result;
		// A null response leaves the current items unchanged.
		if (pcs == null)
		{
			return;
		}
		if (pcs.status.errorCode == 0)
		{
			// Items are cleared only on success, so a failed listing keeps the rows already shown.
			activity.items.clear();
			for (int i = 0; i < pcs.list.size(); i++)
			{
				BaiduPCSActionInfo.PCSCommonFileInfo f = (BaiduPCSActionInfo.PCSCommonFileInfo) pcs.list.get(i);
				if (!f.isDir)
				{
					HashMap<String, Object> item = new HashMap<>();
					// The name is the text after the last separator, so /apps/x/a.jpg gives a.jpg.
					// With no separator, the whole path is used.
					int index = f.path.lastIndexOf(File.separatorChar);
					if (index >= 0)
						item.put("name", f.path.substring(index + 1));
					else
						item.put("name", f.path);
					item.put("path", f.path);
					// mTime is widened to long before it is multiplied by 1000, so seconds become
					// milliseconds without int overflow.
					item.put("modify_time", ((long)f.mTime) * 1000);
					item.put("check", false);
					item.put("dir", 0);
					item.put("size", f.size);
					activity.items.add(item);
				}
			}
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
