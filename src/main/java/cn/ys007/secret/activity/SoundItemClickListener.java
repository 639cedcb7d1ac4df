/*
 * Acts on a tap in the sound list. A folder row (dir 1) is opened. Any other row has its check
 * toggled, after which allSelected is rechecked and the select-all text is updated.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SoundItemClickListener implements AdapterView.OnItemClickListener
{
	final BaiduPcsSoundActivity activity;
	
	SoundItemClickListener(BaiduPcsSoundActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		@SuppressWarnings("unchecked")
		HashMap<String, Object> f = (HashMap<String, Object>)activity.items.get(position);
		int dir = (Integer)f.get("dir");
		if (dir == 1)
		{
			// The tapped position is pushed onto pathStack before currentPath changes to the
			// folder's path.
			activity.pathStack.add(position);
			activity.currentPath = (String)f.get("path");
			activity.updateTitle();
			// In backup mode, only a non-private activity loads the folder and shows
			// operatorLayout; private backup mode changes only the path and title. Outside backup
			// mode, the remote folder is loaded.
			if (activity.backupMode)
			{
				if (!activity.privateMode)
				{
					activity.loadFolder(activity.currentPath);
					activity.operatorLayout.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				activity.loadRemote(activity.currentPath);
			}
		}
		else
		{
			boolean b = (Boolean)f.get("check");
			f.put("check", !b);
			activity.adapter.notifyDataSetChanged();
			
			BaiduPcsSoundActivity.checkAllSelected(activity);
			BaiduPcsSoundActivity.updateSelectAllText(activity);
		}
	}
}
