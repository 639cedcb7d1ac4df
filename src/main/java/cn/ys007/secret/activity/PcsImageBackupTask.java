/*
 * Uploads the checked images of the image activity to PCS when isBackup is set, and otherwise
 * downloads them into the Images folder of external storage. doInBackground builds matching source
 * and destination lists and runs one PcsTransfer call. After a successful download, private files
 * are passed to HiddenMediaStore and public ones to the media scanner. Progress goes through the
 * app store: start in onPreExecute, and finish in every branch of onPostExecute. pending, set by
 * the backup click listeners, picks the private upload folder and is passed to upload.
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
import cn.ys007.secret.utils.SecretUtils;

import com.baidu.pcs.BaiduPCSActionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class PcsImageBackupTask extends AsyncTask
{
	final BaiduPcsImageActivity activity;
	
    PcsImageBackupTask(BaiduPcsImageActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    protected final BaiduPCSActionInfo.PCSSimplefiedResponse doInBackground(Object... args)
    {
		List<String> listSrc = new ArrayList<>();
		// Each checked item adds exactly one entry to both lists in every branch, so
		// listSrc.get(i) and listDst.get(i) always belong to the same file.
		List<String> listDst = new ArrayList<>();
		for (HashMap<String, Object> f : activity.items)
		{
			boolean b = (Boolean)f.get("check");
			if (b)
			{
				String src = (String)f.get("path");
				String name = (String)f.get("name");
				listSrc.add(src);
				if (activity.isBackup)
				{
					// Backup destinations are remote paths under /apps/ysws that keep the file's
					// name. Private images go to one of two folders chosen by pending, and public
					// images go to a third.
					if (activity.isPrivate)
					{
						String dst;
						if (activity.pending)
							dst = "/apps/ysws/隐私备份/图片加密/"+name;
						else
	    					dst = "/apps/ysws/隐私备份/图片/"+name;
						listDst.add(dst);
					}
					else
					{
						String dst = "/apps/ysws/公开备份/图片/"+name;
						listDst.add(dst);
					}
				}
				else
				{
					if (activity.isPrivate)
					{
						// Restore destinations are local names from getUniqueFilePath in the
						// Images folder. Private and public images get the same rule here and are
						// treated differently only after the download.
						String dst = SecretUtils.getUniqueFilePath(Environment.getExternalStorageDirectory().getPath()+"/Images", name);
						listDst.add(dst);
					}
					else
					{
						String dst = SecretUtils.getUniqueFilePath(Environment.getExternalStorageDirectory().getPath()+"/Images", name);
						listDst.add(dst);
					}
				}
			}
		}
		
		BaiduPCSActionInfo.PCSSimplefiedResponse pcs;
		if (activity.isBackup)
		{
			pcs = PcsTransfer.upload(activity.pending, listSrc, listDst);
		}
		else
		{
			String dstDir = Environment.getExternalStorageDirectory().getPath()+"/Images";
			File dir = new File(dstDir);
			// A failure to create the folder is only printed, and the download is attempted
			// anyway.
			if (!dir.exists())
			{
				try
				{
					dir.mkdirs();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			pcs = PcsTransfer.download(false, listSrc, listDst);
			if (pcs.errorCode == 0)
			{
				for (int i = 0; i < listDst.size(); i++)
				{
					if (activity.isPrivate)
					{
						// If hiding any file fails, the loop stops and returns errorCode -1, which
						// onPostExecute reports with the failure title. Files after that one are
						// not hidden.
						if (!HiddenMediaStore.hideImage(listDst.get(i),
								"",
								activity.localId))
						{
							pcs = new BaiduPCSActionInfo.PCSSimplefiedResponse();
							pcs.errorCode = -1;
							return pcs;
						}
					}
					else
					{
				    	// Public restores are scanned with the MIME type that FileTypeUtils gives
				    	// for the path, and no completion callback is set.
				    	MediaScannerConnection.scanFile(SecretApp.getInstance(),
				    			new String[]{listDst.get(i)},
				    			new String[]{FileTypeUtils.getMimeType(listDst.get(i))},
				    			null);
					}
				}
			}
		}
		
		return pcs;
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
    	super.onPostExecute(result);
    	
		BaiduPCSActionInfo.PCSSimplefiedResponse pcs = (BaiduPCSActionInfo.PCSSimplefiedResponse) result;
		Context ctx = SecretApp.getInstance();
		
	    // Results map to store.finish as follows. 0 gives the success title. -1 gives the failure
	    // title. 110 starts a login and finishes with empty text. Any other code uses the server
	    // message as the title.
	    if (pcs.errorCode == 0)
	    {
			String t = activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_success)
					: ctx.getString(R.string.s_baidu_pcs_recover_success);
			String m = activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_desc)
					: ctx.getString(R.string.s_baidu_pcs_recover_desc);
			SecretApp.getInstance().getStore().finish(true, true, t, m);
	    }
	    else if (pcs.errorCode == -1)
	    {
			String t = activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_fail)
					: ctx.getString(R.string.s_baidu_pcs_recover_fail);
			String m = activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_desc)
					: ctx.getString(R.string.s_baidu_pcs_recover_desc);
			SecretApp.getInstance().getStore().finish(false, true, t, m);
	    }
	    else
	    {
	        if (pcs.errorCode == 110)
	        {
	            // Only the login needs a live activity. finish is called either way, so the
	            // store's start is always matched.
	            if (!activity.destroyed)
	            {
	                BaiduPcsAuth.startLogin(activity);
	            }
		        SecretApp.getInstance().getStore().finish(false, false, "", "");
	        }
	        else
	        {
				String t = pcs.message;
				String m = activity.isBackup ? ctx.getString(R.string.s_baidu_pcs_backup_desc)
						: ctx.getString(R.string.s_baidu_pcs_recover_desc);
		        SecretApp.getInstance().getStore().finish(false, true, t, m);
	        }
	    }
    }
    
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		
		String title = activity.isBackup ? activity.getString(R.string.s_baidu_pcs_backuping)
				: activity.getString(R.string.s_baidu_pcs_recovering);
		String message = activity.isBackup ? activity.getString(R.string.s_baidu_pcs_backup_desc)
				: activity.getString(R.string.s_baidu_pcs_recover_desc);
		SecretApp.getInstance().getStore().start(title, message);
	}
}
