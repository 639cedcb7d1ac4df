/*
 * Select-all toggle for HideImageActivity that keeps its state in the button's Integer tag. Tag 0
 * checks every image and flips the tag to 1 with the unselect label; tag 1 clears every check and
 * flips the tag back to 0.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenImageRecord.HiddenImageInfo;

/**
 * 全选/反选对监听
 */
final class HideImageSelectAllClickListener implements
		android.view.View.OnClickListener {
	final HideImageActivity activity;

	HideImageSelectAllClickListener(HideImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The tag must already hold an Integer before the first click, or this cast fails.
		int v = ((Integer) activity.selectAllButton.getTag()).intValue();
		for (int i = 0; i < activity.images.size(); i++) {
			((HiddenImageInfo) activity.images.get(i)).checked = v == 0;
		}

		HideImageActivity hideimageactivity = activity;
		int i;
		if (v == 0) {
			i = 1;
		} else {
			i = 0;
		}
		hideimageactivity.selectAllButton.setTag(Integer.valueOf(i));
		activity.selectAllButton.setText(v == 0 ? R.string.s_hide_all_unselect
				: R.string.s_hide_all_select);
		activity.imageAdapter.notifyDataSetChanged();
	}

}
