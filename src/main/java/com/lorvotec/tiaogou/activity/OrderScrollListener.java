/*
 * Asks the activity for more orders when the list comes to rest with its last row on screen and
 * the activity's finished flag is set.
 */
package com.lorvotec.tiaogou.activity;

import android.widget.AbsListView;

// 订单的滚动事件监听器，拉到最底部时会去读取更多的订单
final class OrderScrollListener implements AbsListView.OnScrollListener {
	int lastVisibleItem;// 可见区域最后一个元素之后的索引
	final GoodsOrderActivity activity;

	OrderScrollListener(GoodsOrderActivity activity) {
		this.activity = activity;
		lastVisibleItem = 0;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: firstVisibleItem 15 with 5 rows shown gives 20, which matches a 20-row list
		// only when its last row is visible.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部
		if (scrollState == SCROLL_STATE_IDLE && activity.finished && lastVisibleItem == view.getCount()) {
			activity.loadOrders(activity.orders.size());
		}
	}
}
