/*
 * Collects the ids of checked images into HideImageActivity.selectedIds and, if any are checked,
 * starts HideImageMoveActivity for a result with request code 2.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.manager.HiddenImageRecord.HiddenImageInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class HideImageMoveClickListener implements
		android.view.View.OnClickListener {
	final HideImageActivity activity;

	HideImageMoveClickListener(HideImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// A fresh list is made on each click, so ids from an earlier move do not carry over; with
		// nothing checked, no screen opens.
		activity.selectedIds = new ArrayList();
		for (Iterator iterator = activity.images.iterator(); iterator.hasNext();) {
			HiddenImageInfo hiddenimageinfo = (HiddenImageInfo) iterator.next();
			if (hiddenimageinfo.checked)
				activity.selectedIds.add(Long.valueOf(hiddenimageinfo.id));
		}

		if (activity.selectedIds.size() > 0) {
			Intent intent = new Intent(activity,
					cn.ys007.secret.activity.HideImageMoveActivity.class);
			activity.startActivityForResult(intent, 2);
		}
	}

}
