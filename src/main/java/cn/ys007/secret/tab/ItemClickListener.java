/*
 * Row tap handler for the call log list; it passes the list position, which counts the header, to
 * showOperationDialog.
 */
package cn.ys007.secret.tab;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final CalllogTab owner;
	ItemClickListener(CalllogTab owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		owner.showOperationDialog(position);
	}
}
