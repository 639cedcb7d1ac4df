/*
 * Acts on a tap in the remote file list according to the row's dir value. The parent row (-1) goes
 * back, a folder (1) is opened, and a file (0) has its check toggled.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class RemoteItemClickListener implements AdapterView.OnItemClickListener
{
	final BaiduPcsRemoteActivity activity;
	
	RemoteItemClickListener(BaiduPcsRemoteActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		@SuppressWarnings("unchecked")
		HashMap<String, Object> f = (HashMap<String, Object>)activity.fileItems.get(position);
		int dir = (Integer)f.get("dir");
		if (dir == -1)
		{
			activity.onBackPressed();
		}
		else if (dir == 1)
		{
			// The first visible position is pushed before the folder changes, so each level has
			// its scroll position on iStack.
			activity.iStack.add(activity.list.getFirstVisiblePosition());
			activity.currentPath = (String)f.get("path");
			activity.updateHeader();
			activity.loadRemoteDir(activity.currentPath);
			// Scrolling to the top and clearing allCheck reset the view and selection for the
			// folder being opened.
			activity.list.setSelection(0);
			activity.allCheck = false;
			activity.updateSelectAllButton();
		}
		else
		{
			boolean b = (Boolean)f.get("check");
			f.put("check", !b);
			activity.adapter.notifyDataSetChanged();
			
			// updateAllCheck runs before updateSelectAllButton, so the button is refreshed after
			// the toggled row is counted.
			BaiduPcsRemoteActivity.updateAllCheck(activity);
			activity.updateSelectAllButton();
		}
	}
}
