/*
 * Toggles the check flag of the selectable rows in HideFileAddActivity's file list, flipping
 * allSelected on each click and refreshing the adapter and the select-all button.
 */
package cn.ys007.secret.activity;

import android.view.View;

import java.util.HashMap;

final class HideFileAddSelectAllListener implements View.OnClickListener {
	final HideFileAddActivity activity;

	HideFileAddSelectAllListener(HideFileAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		boolean flag;
		if (activity.allSelected) {
			flag = false;
		} else {
			flag = true;
		}
		for (int k = 0; k < activity.fileEntries.size(); k++) {
			HashMap hashmap = (HashMap) activity.fileEntries.get(k);
			int i = ((Integer) hashmap.get("dir")).intValue();
			// Rows with dir -1 are never checked, and rows with dir 1 are checked only when
			// hideType is 4; otherwise only rows with other dir values change.
			if (i != -1
					&& (i != 1 || activity.hideType == 4)) {
				hashmap.put("check", Boolean.valueOf(flag));
			}
		}

		activity.fileAdapter.notifyDataSetChanged();
		activity.allSelected = flag;
		activity.updateSelectAllButton();
	}

}
