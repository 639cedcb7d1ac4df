/*
 * Select-all for the sound list. It flips allSelected, applies the new value to every file row
 * (dir 0) while folder rows keep their check, redraws the list and updates the select-all text.
 */
package cn.ys007.secret.activity;

import android.view.View;

import java.util.HashMap;

final class SoundSelectAllClickListener implements View.OnClickListener
{
	final BaiduPcsSoundActivity activity;
	
	SoundSelectAllClickListener(BaiduPcsSoundActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		boolean b = activity.allSelected ? false : true;
		for (int i = 0; i < activity.items.size(); i++)
		{
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>)activity.items.get(i);
			int dir = (Integer)item.get("dir");
			if (dir == 0)
				item.put("check", b);
		}
		activity.adapter.notifyDataSetChanged();
		
		activity.allSelected = b;
		BaiduPcsSoundActivity.updateSelectAllText(activity);
	}
}
