package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenFileRecord.FileEntry;
import cn.ys007.secret.manager.HiddenMediaStore;

import java.util.Iterator;

/**
 * Deletes every checked hidden file or folder with its record and drops it from the list, then
 * refreshes the header count and the adapter.
 */
final class HideFileDeleteConfirmListener implements View.OnClickListener {
	final HideFileOperator2ClickListener clickListener;

	HideFileDeleteConfirmListener(HideFileOperator2ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onClick(View view) {
		HideFileActivity activity = clickListener.activity;
		for (Iterator iterator = activity.hiddenFiles.iterator(); iterator.hasNext();) {
			FileEntry entry = (FileEntry) iterator.next();
			if (entry.checked) {
				HiddenMediaStore.deleteFileRecord(entry);
				iterator.remove();
			}
		}
		activity.headerText.setText(activity.getString(R.string.s_hide_file_count, activity.hiddenFiles.size()));
		activity.fileAdapter.notifyDataSetChanged();
	}
}
