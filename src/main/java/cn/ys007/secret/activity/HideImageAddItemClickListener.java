package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class HideImageAddItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final HideImageAddActivity activity;

	HideImageAddItemClickListener(HideImageAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		HashMap hashmap = (HashMap) activity.listItems.get(i);
		// A dir 1 row opens that folder: the row index is pushed and images reload with mode 0.
		if (((Integer) hashmap.get("dir")).intValue() == 1) {
			activity.pathStack.add(Integer.valueOf(i));
			activity.currentPath = (String) hashmap.get("path");
			activity.headerText.setText(activity.currentPath);
			activity.loadImages(activity.currentPath, 0);
		} else {
			HashMap hashmap1 = hashmap;
			boolean flag;
			// Other rows toggle their check, then the all-checked state and the select-all button
			// are recomputed.
			if (!((Boolean) hashmap.get("check")).booleanValue()) {
				flag = true;
			} else {
				flag = false;
			}
			hashmap1.put("check", Boolean.valueOf(flag));
			activity.imageAdapter.notifyDataSetChanged();
			HideImageAddActivity.updateAllChecked(activity);
			HideImageAddActivity.updateSelectAllButton(activity);
		}
	}

}
