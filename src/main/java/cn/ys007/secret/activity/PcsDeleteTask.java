/*
 * Deletes the checked remote files of BaiduPcsRemoteActivity. onPreExecute shows a progress
 * dialog. doInBackground collects the paths and sends one deleteFiles request. onPostExecute
 * dismisses the progress, reports the outcome and reloads currentPath, unless the activity has
 * been destroyed.
 */
package cn.ys007.secret.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.BaiduPcsAuth;

import com.baidu.pcs.BaiduPCSActionInfo;
import com.baidu.pcs.BaiduPCSClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class PcsDeleteTask extends AsyncTask
{
	final BaiduPcsRemoteActivity activity;
    
    PcsDeleteTask(BaiduPcsRemoteActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    protected final BaiduPCSActionInfo.PCSSimplefiedResponse doInBackground(Object... args)
    {
		BaiduPCSClient api = BaiduPcsAuth.createClient();
		List<String> paths = new ArrayList<>();
		for (HashMap<String, Object> f : activity.fileItems)
		{
			boolean b = (Boolean)f.get("check");
			int dir = (Integer)f.get("dir");
			// Only checked rows with dir 0 are sent. Checked folder rows (1) and the ".." row (-1)
			// are skipped.
			if (b && dir == 0)
				paths.add((String)f.get("path"));
		}
		// When nothing is checked, no request is made. onPostExecute then only dismisses the
		// progress and returns, without a toast or a reload.
		if (paths.size() == 0)
			return null;
		BaiduPCSActionInfo.PCSSimplefiedResponse result = api.deleteFiles(paths);
		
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
		
		BaiduPCSActionInfo.PCSSimplefiedResponse pcs = (BaiduPCSActionInfo.PCSSimplefiedResponse)result;
		if (pcs.errorCode == 0)
		{
			Toast.makeText(activity, R.string.s_baidu_pcs_delete_success, Toast.LENGTH_SHORT).show();
		}
		else
		{
            // Error code 110 goes to BaiduPcsAuth.startLogin. Any other error shows the server
            // message.
            if (pcs.errorCode == 110)
            {
                BaiduPcsAuth.startLogin(activity);
            }
            else
            {
        		Toast.makeText(activity, pcs.message, Toast.LENGTH_LONG).show();
            }
		}
		// The folder is reloaded after a success and after either kind of error.
		activity.loadRemoteDir(activity.currentPath);
    }
    
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		activity.showProgressById(R.string.s_waiting);
	}
}
