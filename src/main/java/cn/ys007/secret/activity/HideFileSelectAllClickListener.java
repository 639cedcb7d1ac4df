package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.HiddenFileRecord.FileEntry;

/**
 * The tag on the select-all button is 0 when this click selects all and 1 when it clears all; the
 * tag flips and the label names the next action.
 */
final class HideFileSelectAllClickListener implements View.OnClickListener {
	final HideFileActivity activity;

	HideFileSelectAllClickListener(HideFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		int tag = ((Integer) activity.selectAllButton.getTag()).intValue();
		for (int i = 0; i < activity.hiddenFiles.size(); i++) {
			((FileEntry) activity.hiddenFiles.get(i)).checked = tag == 0;
		}
		activity.selectAllButton.setTag(Integer.valueOf(tag == 0 ? 1 : 0));
		activity.selectAllButton.setText(tag == 0 ? R.string.s_hide_all_unselect : R.string.s_hide_all_select);
		activity.fileAdapter.notifyDataSetChanged();
	}
}
