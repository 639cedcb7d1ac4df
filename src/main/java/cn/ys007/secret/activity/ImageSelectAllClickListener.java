/*
 * Flips the check mark of every file row (dir 0) in the image list to the opposite of allCheck,
 * redraws the list, then stores the new state and refreshes the select-all button.
 */
package cn.ys007.secret.activity;

import android.view.View;

import java.util.HashMap;

final class ImageSelectAllClickListener implements View.OnClickListener
{
	final BaiduPcsImageActivity activity;
	
	ImageSelectAllClickListener(BaiduPcsImageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		boolean b = activity.allCheck ? false : true;
		for (int i = 0; i < activity.items.size(); i++ )
		{
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>)activity.items.get(i);
			int dir = (Integer)item.get("dir");
			if (dir == 0)
				item.put("check", b);
		}
		activity.adapter.notifyDataSetChanged();
		
		// allCheck is stored before updateSelectAllButton is called, so the button is refreshed
		// after the new state is in place.
		activity.allCheck = b;
		BaiduPcsImageActivity.updateSelectAllButton(activity);
	}
}
