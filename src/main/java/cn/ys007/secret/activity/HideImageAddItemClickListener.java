/*
 * Tap handler for HideImageAddActivity's list. A directory row (dir 1) opens that folder's images;
 * any other row toggles its check flag, then refreshes the all-checked state and the select-all
 * button.
 */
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
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		HashMap item = (HashMap) activity.listItems.get(position);
		if (((Integer) item.get("dir")).intValue() == 1) {
			// This pushes the tapped row's position, not a scroll offset, before the list is
			// replaced by the folder's images.
			activity.pathStack.add(Integer.valueOf(position));
			activity.currentPath = (String) item.get("path");
			activity.headerText.setText(activity.currentPath);
			activity.loadImages(activity.currentPath, 0);
		} else {
			boolean checked;
			if (!((Boolean) item.get("check")).booleanValue()) {
				checked = true;
			} else {
				checked = false;
			}
			item.put("check", Boolean.valueOf(checked));
			activity.imageAdapter.notifyDataSetChanged();
			HideImageAddActivity.updateAllChecked(activity);
			HideImageAddActivity.updateSelectAllButton(activity);
		}
	}

}
