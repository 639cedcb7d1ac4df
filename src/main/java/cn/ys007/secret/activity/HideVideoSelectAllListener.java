package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.VideoTable.HiddenVideoItem;

/**
 * The tag on operatorButton3 is 0 when this click selects all and 1 when it clears all; the tag
 * flips and the label names the next action.
 */
final class HideVideoSelectAllListener implements View.OnClickListener {
	final HideVideoActivity activity;

	HideVideoSelectAllListener(HideVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		int tag = ((Integer) activity.operatorButton3.getTag()).intValue();
		for (int k = 0; k < activity.videoItems.size(); k++) {
			((HiddenVideoItem) activity.videoItems.get(k)).checked = tag == 0;
		}
		activity.operatorButton3.setTag(Integer.valueOf(tag == 0 ? 1 : 0));
		activity.operatorButton3.setText(tag == 0 ? R.string.s_hide_all_unselect : R.string.s_hide_all_select);
		activity.videoAdapter.notifyDataSetChanged();
	}
}
