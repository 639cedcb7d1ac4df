/*
 * Select-all for the remote file list. It checks or unchecks file rows (dir 0) only, redraws the
 * list, stores allCheck, and then refreshes the button.
 */
package cn.ys007.secret.activity;

import android.view.View;

import java.util.HashMap;

final class RemoteSelectAllClickListener implements View.OnClickListener
{
	final BaiduPcsRemoteActivity activity;
	
	RemoteSelectAllClickListener(BaiduPcsRemoteActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The new state is the opposite of allCheck, so repeated taps alternate.
		boolean b = activity.allCheck ? false : true;
		for (int i = 0; i < activity.fileItems.size(); i++)
		{
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>)activity.fileItems.get(i);
			int dir = (Integer)item.get("dir");
			// Folder rows and the ".." row keep whatever check value they already had.
			if (dir == 0)
				item.put("check", b);
		}
		activity.adapter.notifyDataSetChanged();
		activity.allCheck = b;
		activity.updateSelectAllButton();
	}
}
