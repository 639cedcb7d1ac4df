/*
 * Hides each checked image row of HideImageAddActivity in the background. Back on the UI thread,
 * it drops the hidden rows from listItems and updates the matching folder entry in rootItems. A
 * waiting dialog covers the work, and a toast appears if any hide call failed.
 */
package cn.ys007.secret.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;

final class HideImageAddTask extends AsyncTask {

	@Override
	protected final Object doInBackground(Object params[]) {
		Iterator iterator;
		boolean failed;
		failed = false;
		iterator = parent.activity.listItems.iterator();
		while (iterator.hasNext()) {
			HashMap item = (HashMap) iterator.next();
			// Unchecked rows are skipped; a failed hide leaves its row listed and marks the whole
			// run as failed.
			if (((Boolean) item.get("check")).booleanValue()) {
				if (parent.activity.hide((String) item.get("path"))) {
					hidden.add(item);
					continue;
				}
				failed = true;
			}
		}
		return Boolean.valueOf(failed);
	}

	final HideImageAddConfirmClickListener parent;

	// Items hidden in the background; they leave listItems on the UI thread.
	private final Set hidden = Collections.newSetFromMap(new IdentityHashMap());

	HideImageAddTask(HideImageAddConfirmClickListener listener) {
		super();
		parent = listener;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The identity-based set means removeAll takes out exactly the maps that were hidden, even
		// if another row holds equal contents.
		parent.activity.listItems.removeAll(hidden);
		if (!hidden.isEmpty()) {
			int i = 0;
			do {
				if (i >= parent.activity.rootItems.size()) {
					break;
				}
				HashMap rootItem = (HashMap) parent.activity.rootItems.get(i);
				// This finds the folder entry for the open folder. If no images remain, the entry
				// is removed; otherwise the first remaining image becomes its subpath and the
				// remaining count becomes image_count. For example, a folder of 5 images with 2
				// hidden gets a count of 3.
				if (parent.activity.currentPath.equals(rootItem.get("path"))) {
					if (parent.activity.listItems.size() == 0) {
						parent.activity.rootItems.remove(i);
					} else {
						rootItem.put("subpath", ((HashMap) parent.activity.listItems.get(0)).get("path"));
						rootItem.put("image_count", Integer.valueOf(parent.activity.listItems.size()));
					}
					break;
				}
				i++;
			} while (true);
		}
		parent.activity.dismissProgress();
		parent.activity.imageAdapter.notifyDataSetChanged();
		if (((Boolean) result).booleanValue())
			Toast.makeText(parent.activity, R.string.s_hide_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		parent.activity.showProgressById(R.string.s_waiting);
	}
}
