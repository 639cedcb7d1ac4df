/*
 * Handles taps in HideFileListActivity's list according to the row's "dir" value. A value of -1
 * acts like the Back key, a value of 1 descends into that directory, and any other value opens the
 * file with an external viewer chosen by MIME type.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.manager.FileTypeUtils;

import java.io.File;
import java.util.HashMap;

final class HideFileListItemClickListener implements AdapterView.OnItemClickListener {
	final HideFileListActivity activity;

	HideFileListItemClickListener(HideFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		HashMap hashmap = (HashMap) activity.fileEntries.get(i);
		int j = ((Integer) hashmap.get("dir")).intValue();
		if (j == -1) {
			activity.onBackPressed();
		} else if (j == 1) {
			// The first visible position is pushed before the reload replaces the list; after the
			// reload, that position would refer to the new directory's rows.
			activity.pathStack.add(Integer.valueOf(activity.fileList.getFirstVisiblePosition()));
			activity.currentPath = (String) hashmap.get("path");
			activity.updateHeader(activity.currentPath);
			activity.loadDirectory(activity.currentPath);
			activity.fileList.setSelection(0);
		} else {
			try {
				String s = FileTypeUtils.getMimeType((String) hashmap.get("path"));
				// When getMimeType gives null or an empty string, no intent can be typed, so the
				// user picks a type in a dialog instead.
				if (s == null || s.length() == 0) {
					HideFileListActivity.showOpenTypeDialog(activity, (String) hashmap.get("path"));
				} else {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction("android.intent.action.VIEW");
					intent.setDataAndType(Uri.fromFile(new File(
							(String) hashmap.get("path"))), s);
					activity.startActivity(intent);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

}
