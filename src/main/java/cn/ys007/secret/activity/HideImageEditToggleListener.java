/*
 * Switches HideImageActivity between normal and edit mode, with allSelected as the mode flag.
 * Entering edit mode puts the adapter into edit mode, swaps the edit button's icon and text to the
 * finish variants, shows the operation bar and hides the add button. Leaving edit mode reverses
 * each of these steps.
 */
package cn.ys007.secret.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.ys007.secret.R;

final class HideImageEditToggleListener implements View.OnClickListener {
	final HideImageActivity activity;

	HideImageEditToggleListener(HideImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// HideImageItemClickListener reads this same flag to decide whether a tap toggles a check
		// or opens the gallery.
		if (activity.allSelected) {
			activity.allSelected = false;
			activity.imageAdapter.setEditMode(activity.allSelected);
			Drawable drawable = activity.getResources().getDrawable(R.drawable.hide_edit);
			activity.editButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			activity.editButton.setText(R.string.s_hide_image_edit);
			activity.operatorLayout.setVisibility(View.GONE);
			activity.addButton.setVisibility(View.VISIBLE);
		} else {
			activity.allSelected = true;
			activity.imageAdapter.setEditMode(activity.allSelected);
			Drawable drawable1 = activity.getResources().getDrawable(R.drawable.hide_edit_finish);
			activity.editButton.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
			activity.editButton.setText(R.string.s_hide_image_edit_finish);
			activity.operatorLayout.setVisibility(View.VISIBLE);
			activity.addButton.setVisibility(View.GONE);
		}
	}

}
