/*
 * Loads the next page of goods when the home list comes to rest with its end visible and the
 * activity still expects more.
 */
package com.lorvotec.tiaogou.activity;

import android.widget.AbsListView;

final class ScrollListener implements android.widget.AbsListView.OnScrollListener {
	ScrollListener(GoodsHomeListActivity goodshomelistactivity) {
		activity = goodshomelistactivity;
		lastVisibleItem = 0;
	}

	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
		// First visible position plus visible count; it equals the list's count when the end is on
		// screen, e.g. 2 + 3 = 5 of 5.
		lastVisibleItem = i + j;
	}

	public final void onScrollStateChanged(AbsListView abslistview, int i) {
		if (i == 0 && activity.initial
				&& lastVisibleItem == abslistview.getCount()) {
			activity.loadGoods(activity.goods.size());
		}
	}

	int lastVisibleItem;
	final GoodsHomeListActivity activity;
}
