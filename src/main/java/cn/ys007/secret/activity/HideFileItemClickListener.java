package cn.ys007.secret.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.manager.FileTypeUtils;
import cn.ys007.secret.manager.HiddenFileRecord.FileEntry;

import java.io.File;

/**
 * In edit mode a tap toggles the entry's check. Otherwise a hidden folder opens in
 * HideFileListActivity, and a file opens with ACTION_VIEW by the type of its original name, or
 * by a type the user picks when that name gives none.
 */
final class HideFileItemClickListener implements AdapterView.OnItemClickListener {
	final HideFileActivity activity;

	HideFileItemClickListener(HideFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileEntry entry = (FileEntry) activity.hiddenFiles.get(position);
		if (activity.selectAll) {
			entry.checked = !entry.checked;
			activity.fileAdapter.notifyDataSetChanged();
			return;
		}
		if (entry.type == 1) {
			Intent intent = new Intent(activity, HideFileListActivity.class);
			intent.putExtra("path", entry.path);
			activity.startActivity(intent);
			return;
		}
		String type = FileTypeUtils.getMimeType(entry.originalPath);
		if (type == null || type.length() == 0) {
			HideFileActivity.showOpenTypeDialog(activity, entry.path);
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(entry.path)), type);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
