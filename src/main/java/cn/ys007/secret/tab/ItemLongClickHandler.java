/*
 * Forwards a long press to DialPrivateTab.onItemAction with the position less one, and consumes
 * the event by returning true.
 */
package cn.ys007.secret.tab;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {
	final DialPrivateTab page;

	ItemLongClickHandler(DialPrivateTab tab) {
		page = tab;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent,
			View view, int position, long id) {
		DialPrivateTab.onItemAction(page, position - 1);
		return true;
	}
}
