/*
 * Toggles the checked flag of the tapped reason in the activity's reason adapter and refreshes the
 * list so the row redraws. The position indexes the adapter's checked array directly.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;

final class UninstallItemClickListener implements
		AdapterView.OnItemClickListener {
	final UninstallActivity activity;

	UninstallItemClickListener(UninstallActivity act) {
		this.activity = act;
	}

	@Override
	public final void onItemClick(AdapterView l, View v, int position, long id) {
		activity.reasonAdapter.checked[position] = !activity.reasonAdapter.checked[position];
		activity.reasonAdapter.notifyDataSetChanged();
	}
}
