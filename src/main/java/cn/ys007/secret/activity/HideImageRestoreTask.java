/*
 * Restores each checked image of HideImageActivity in the background, records the successes in
 * restored, and updates the album's stored count and cover. The UI thread then removes those
 * images from the list, refreshes the header and grid, and shows a toast if any restore failed.
 */
package cn.ys007.secret.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenImageRecord.HiddenImageInfo;
import cn.ys007.secret.manager.HiddenMediaStore;

import java.util.ArrayList;
import java.util.Iterator;

final class HideImageRestoreTask extends AsyncTask {

	@Override
	protected final Object doInBackground(Object params[]) {
		Iterator iterator;
		boolean failed;
		boolean anyRestored;
		anyRestored = false;
		failed = false;
		// The work is done on a copy so the adapter's list is not touched off the UI thread. The
		// copy's leftovers give the count and cover to store; for example, 6 images with 2
		// restored stores 4 and the first remaining path.
		ArrayList remaining = new ArrayList(parent.activity.images);
		iterator = remaining.iterator();
		while (iterator.hasNext()) {
			HiddenImageInfo image = (HiddenImageInfo) iterator.next();
			if (image.checked) {
				if (HiddenMediaStore.restoreImage(image)) {
					iterator.remove();
					restored.add(image);
					anyRestored = true;
					continue;
				}
				failed = true;
			}
		}
		// If nothing was restored, the album's stored stats are left as they were.
		if (anyRestored) {
			if (remaining.size() > 0) {
				HiddenMediaStore.updateImageDirStats(parent.activity.dirId, remaining.size(), ((HiddenImageInfo) remaining.get(0)).path);
			} else {
				HiddenMediaStore.updateImageDirStats(parent.activity.dirId, 0, "");
			}
		}
		return Boolean.valueOf(failed);
	}

	final HideImageRestoreClickListener parent;

	private final ArrayList restored = new ArrayList();

	HideImageRestoreTask(HideImageRestoreClickListener listener) {
		super();
		parent = listener;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		parent.activity.dismissProgress();
		// Only images in restored are removed here, so checked images whose restore failed stay
		// listed.
		parent.activity.images.removeAll(restored);
		parent.activity.headerText.setText(parent.activity.getString(
				R.string.s_hide_image_count, new Object[] {
					Integer.valueOf(parent.activity.images.size())
				}));
		parent.activity.imageAdapter.notifyDataSetChanged();
		if (((Boolean) result).booleanValue())
			Toast.makeText(parent.activity, R.string.s_hide_restore_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		parent.activity.showProgressById(R.string.s_waiting);
	}
}
