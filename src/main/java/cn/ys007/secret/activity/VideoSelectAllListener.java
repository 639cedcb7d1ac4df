/*
 * Sets every file row of BaiduPcsVideoActivity to one checked state and refreshes the select-all
 * label.
 */
package cn.ys007.secret.activity;

import android.view.View;

import java.util.HashMap;

final class VideoSelectAllListener implements View.OnClickListener {
	final BaiduPcsVideoActivity activity;

	VideoSelectAllListener(final BaiduPcsVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		boolean checked;
		HashMap hashmap;
		int i;
		// The new state is the inverse of allSelected.
		if (!activity.allSelected)
			checked = true;
		else
			checked = false;
		i = 0;
		// only files are toggled, directories stay unchecked
		while (i < activity.items.size()) {
			hashmap = (HashMap) activity.items.get(i);
			if (((Integer) hashmap.get("dir")).intValue() == 0)
				hashmap.put("check", Boolean.valueOf(checked));
			i++;
		}
		activity.adapter.notifyDataSetChanged();
		// allSelected is stored only after the loop, so the next tap flips it again; for example,
		// false checks every file and sets allSelected to true.
		activity.allSelected = checked;
		BaiduPcsVideoActivity.updateSelectAllText(activity);
	}
}
