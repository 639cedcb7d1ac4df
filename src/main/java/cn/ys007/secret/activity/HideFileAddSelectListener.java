package cn.ys007.secret.activity;

import android.view.View;
import android.widget.CheckBox;

import java.util.HashMap;

/**
 * A tap on a row's check box; its tag holds the row position.
 */
final class HideFileAddSelectListener implements View.OnClickListener {
	final HideFileAddActivity activity;

	HideFileAddSelectListener(HideFileAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		int position = ((Integer) view.getTag()).intValue();
		HashMap map = (HashMap) activity.fileEntries.get(position);
		map.put("check", Boolean.valueOf(((CheckBox) view).isChecked()));
		HideFileAddActivity.updateAllSelected(activity);
		activity.updateSelectAllButton();
	}
}
