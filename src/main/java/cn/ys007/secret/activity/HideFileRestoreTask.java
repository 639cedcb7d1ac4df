package cn.ys007.secret.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenFileRecord.FileEntry;
import cn.ys007.secret.manager.HiddenMediaStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Restores the checked files in the background behind a progress dialog. Restored entries leave
 * the list; the result is true when any restore failed.
 */
final class HideFileRestoreTask extends AsyncTask<Object, Integer, Object> {
	final HideFileOperator1ClickListener clickListener;
	private final List restored = new ArrayList();

	HideFileRestoreTask(HideFileOperator1ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		clickListener.activity.showProgressById(R.string.s_waiting);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		boolean failed = false;
		List items = new ArrayList(clickListener.activity.hiddenFiles);
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			FileEntry entry = (FileEntry) iterator.next();
			if (entry.checked) {
				if (HiddenMediaStore.restoreFile(entry))
					restored.add(entry);
				else
					failed = true;
			}
		}
		return Boolean.valueOf(failed);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		HideFileActivity activity = clickListener.activity;
		activity.dismissProgress();
		activity.hiddenFiles.removeAll(restored);
		activity.headerText.setText(activity.getString(R.string.s_hide_file_count, activity.hiddenFiles.size()));
		activity.fileAdapter.notifyDataSetChanged();
		if (((Boolean) result).booleanValue())
			Toast.makeText(activity, R.string.s_hide_restore_fail, Toast.LENGTH_SHORT).show();
	}
}
