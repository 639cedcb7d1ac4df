/*
 * Deletes each checked image of HideImageActivity through HiddenMediaStore and removes it from the
 * images list during the same pass. If anything was deleted, it updates the album's stored count
 * and cover and refreshes the header and grid. All of this runs synchronously on the UI thread.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenImageRecord.HiddenImageInfo;
import cn.ys007.secret.manager.HiddenMediaStore;

import java.util.Iterator;

final class HideImageDeleteConfirmListener implements View.OnClickListener {
	final HideImageDeleteClickListener parent;

	HideImageDeleteConfirmListener(HideImageDeleteClickListener hideimagedeleteclicklistener) {
		parent = hideimagedeleteclicklistener;
	}

	@Override
	public final void onClick(View view) {
		boolean flag;
		Iterator iterator;
		flag = false;
		iterator = parent.activity.images.iterator();
		while (iterator.hasNext()) {
			HiddenImageInfo hiddenimageinfo = (HiddenImageInfo) iterator.next();
			if (hiddenimageinfo.checked) {
				HiddenMediaStore.deleteImage(hiddenimageinfo);
				// The image leaves the list; deleteImage reports nothing.
				iterator.remove();
				flag = true;
			}
		}
		if (flag) {
			// The first remaining image's path becomes the album cover; when none remain, the
			// count is 0 and the cover is empty. For example, 4 images with 1 checked stores a
			// count of 3.
			if (parent.activity.images.size() > 0) {
				HiddenImageInfo hiddenimageinfo1 = (HiddenImageInfo) parent.activity.images.get(0);
				HiddenMediaStore.updateImageDirStats(parent.activity.dirId, parent.activity.images.size(), hiddenimageinfo1.path);
			} else {
				HiddenMediaStore.updateImageDirStats(parent.activity.dirId, 0, "");
			}
			parent.activity.headerText.setText(parent.activity.getString(R.string.s_hide_image_count, new Object[] {
				Integer.valueOf(parent.activity.images.size())
			}));
			parent.activity.imageAdapter.notifyDataSetChanged();
		}
	}

}
