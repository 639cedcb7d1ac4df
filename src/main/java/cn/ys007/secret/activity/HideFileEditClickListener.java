package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;

/**
 * Switches the hidden file list in and out of edit mode. The selectAll field holds the mode.
 */
final class HideFileEditClickListener implements View.OnClickListener {
	final HideFileActivity activity;

	HideFileEditClickListener(HideFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.selectAll = !activity.selectAll;
		activity.fileAdapter.setCheckable(activity.selectAll);
		activity.fileAdapter.notifyDataSetChanged();
		if (activity.selectAll) {
			activity.editButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.hide_edit_finish), null, null, null);
			activity.editButton.setText(R.string.s_hide_file_edit_finish);
			activity.operatorLayout.setVisibility(View.VISIBLE);
			activity.addButton.setVisibility(View.GONE);
		} else {
			activity.editButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.hide_edit), null, null, null);
			activity.editButton.setText(R.string.s_hide_file_edit);
			activity.operatorLayout.setVisibility(View.GONE);
			activity.addButton.setVisibility(View.VISIBLE);
		}
	}
}
