/*
 * Row long-press handler for the call log list; it opens the same option dialog as a tap and
 * returns true to consume the event.
 */
package cn.ys007.secret.tab;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CalllogTab owner;
	ItemLongClickListener(CalllogTab owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		owner.showOperationDialog(position);
		return true;
	}
}
