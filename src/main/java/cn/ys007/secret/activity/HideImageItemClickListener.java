/*
 * Tap handler for HideImageActivity's grid. In edit mode (allSelected) it flips the tapped image's
 * checked flag; otherwise it opens GalleryActivity on the album's full list of image paths.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.gallery.GalleryActivity;
import cn.ys007.secret.manager.HiddenImageRecord.HiddenImageInfo;

import java.util.ArrayList;
import java.util.Arrays;

final class HideImageItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final HideImageActivity activity;

	HideImageItemClickListener(HideImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		if (activity.allSelected) {
			HiddenImageInfo hiddenimageinfo = (HiddenImageInfo) activity.images
					.get(i);
			HiddenImageInfo hiddenimageinfo1 = hiddenimageinfo;
			boolean flag;
			if (!hiddenimageinfo.checked) {
				flag = true;
			} else {
				flag = false;
			}
			hiddenimageinfo1.checked = flag;
			activity.imageAdapter.notifyDataSetChanged();
		} else {
			String as[];
			Intent intent;
			as = new String[activity.images.size()];
			for (int j = 0; j < as.length; j++) {
				as[j] = ((HiddenImageInfo) activity.images.get(j)).path;
			}
			intent = new Intent(activity, GalleryActivity.class);
			intent.putStringArrayListExtra("imagePaths", new ArrayList<String>(
					Arrays.asList(as)));
			intent.putExtra("imageIndex", i);
			intent.putExtra("isHideImage", true);
			activity.startActivity(intent);
		}
	}

}
