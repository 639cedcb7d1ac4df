/*
 * Forwards a list-row tap to DialPrivateTab.onItemAction with the position less one, so row 1
 * becomes item 0.
 */
package cn.ys007.secret.tab;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickHandler implements AdapterView.OnItemClickListener {
	final DialPrivateTab page;

	ItemClickHandler(DialPrivateTab tab) {
		page = tab;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		DialPrivateTab.onItemAction(page, position - 1);
	}
}
