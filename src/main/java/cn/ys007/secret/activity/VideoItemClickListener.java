/*
 * Flips the check flag of the tapped row, found by its position in the activity's items list, then
 * redraws the list. It then recomputes the all-selected state before updating the select-all
 * label.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class VideoItemClickListener implements AdapterView.OnItemClickListener {
	final BaiduPcsVideoActivity activity;

	VideoItemClickListener(final BaiduPcsVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent,
			final View view, final int i, final long l) {
		final HashMap hashmap = (HashMap) activity.items.get(i);
		final boolean flag = !((Boolean) hashmap.get("check")).booleanValue();
		hashmap.put("check", Boolean.valueOf(flag));
		activity.adapter.notifyDataSetChanged();
		BaiduPcsVideoActivity.checkAllSelected(activity);
		BaiduPcsVideoActivity.updateSelectAllText(activity);
	}

}
