/*
 * Select-all toggle for HideImageAddActivity that flips allChecked and writes the new value into
 * the check flag of each image row, then refreshes the grid and the button.
 */
package cn.ys007.secret.activity;

import android.view.View;

import java.util.HashMap;

final class HideImageAddSelectAllListener implements View.OnClickListener {
	final HideImageAddActivity activity;

	HideImageAddSelectAllListener(HideImageAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		boolean flag;
		if (activity.allChecked) {
			flag = false;
		} else {
			flag = true;
		}
		for (int i = 0; i < activity.listItems.size(); i++) {
			HashMap hashmap = (HashMap) activity.listItems.get(i);
			// Only rows with dir 0 change, so directory rows keep their flag.
			if (((Integer) hashmap.get("dir")).intValue() == 0)
				hashmap.put("check", Boolean.valueOf(flag));
		}

		activity.imageAdapter.notifyDataSetChanged();
		activity.allChecked = flag;
		HideImageAddActivity.updateSelectAllButton(activity);
	}

}
