package cn.ys007.secret.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Hides every checked item into dirId. The result is true when any hide failed.
 */
final class HideImageAddTask extends AsyncTask {

	@Override
	protected final Object doInBackground(Object aobj[]) {
		Iterator iterator;
		boolean flag1;
		boolean flag;
		flag = false;
		iterator = parent.activity.listItems.iterator();
		flag1 = false;
		while (iterator.hasNext()) {
			HashMap hashmap = (HashMap) iterator.next();
			if (((Boolean) hashmap.get("check")).booleanValue()) {
				// Hidden items leave listItems, while failures stay in it, still checked.
				if (parent.activity.hide((String) hashmap.get("path"))) {
					hidden.add(hashmap);
					flag1 = true;
					continue;
				}
				flag = true;
			}
		}
		return Boolean.valueOf(flag);
	}

	final HideImageAddConfirmClickListener parent;

	// Items hidden in the background; they leave listItems on the UI thread.
	private final Set hidden = Collections.newSetFromMap(new IdentityHashMap());

	HideImageAddTask(HideImageAddConfirmClickListener hideimageaddconfirmclicklistener) {
		super();
		parent = hideimageaddconfirmclicklistener;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		parent.activity.listItems.removeAll(hidden);
		// Only the root entry whose path equals currentPath changes. It is removed if the folder
		// is now empty; otherwise its subpath and image_count follow the remaining items.
		if (!hidden.isEmpty()) {
			int i = 0;
			do {
				if (i >= parent.activity.rootItems.size()) {
					break;
				}
				HashMap hashmap1 = (HashMap) parent.activity.rootItems.get(i);
				if (parent.activity.currentPath.equals((String) hashmap1.get("path"))) {
					if (parent.activity.listItems.size() == 0) {
						parent.activity.rootItems.remove(i);
					} else {
						hashmap1.put("subpath", ((HashMap) parent.activity.listItems.get(0)).get("path"));
						hashmap1.put("image_count", Integer.valueOf(parent.activity.listItems.size()));
					}
					break;
				}
				i++;
			} while (true);
		}
		parent.activity.dismissProgress();
		parent.activity.imageAdapter.notifyDataSetChanged();
		if (((Boolean) obj).booleanValue())
			Toast.makeText(parent.activity, R.string.s_hide_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		parent.activity.showProgressById(R.string.s_waiting);
	}
}
