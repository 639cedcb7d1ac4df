package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * The ".." row (dir -1) goes up, a folder row (dir 1) opens the folder, and a file row toggles its
 * check.
 */
final class HideFileAddItemClickListener implements AdapterView.OnItemClickListener {
	final HideFileAddActivity activity;

	HideFileAddItemClickListener(HideFileAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap map = (HashMap) activity.fileEntries.get(position);
		int dir = ((Integer) map.get("dir")).intValue();
		if (dir == -1) {
			activity.onBackPressed();
		} else if (dir == 1) {
			activity.pathStack.add(Integer.valueOf(activity.fileList.getFirstVisiblePosition()));
			activity.currentPath = (String) map.get("path");
			activity.headerText.setText(activity.currentPath);
			activity.loadDirectory(activity.currentPath);
			activity.fileList.setSelection(0);
			activity.allSelected = false;
			activity.updateSelectAllButton();
		} else {
			map.put("check", Boolean.valueOf(!((Boolean) map.get("check")).booleanValue()));
			activity.fileAdapter.notifyDataSetChanged();
			HideFileAddActivity.updateAllSelected(activity);
			activity.updateSelectAllButton();
		}
	}
}
