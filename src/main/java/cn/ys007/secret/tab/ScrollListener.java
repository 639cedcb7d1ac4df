/*
 * Tracks the index after the last visible row. When scrolling goes idle (state 0) with that index
 * equal to the row count, it asks the adapter to load more. For example, first 10 + visible 5 = 15
 * with 15 rows.
 */
package cn.ys007.secret.tab;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
	final DialPrivateTab page;

	ScrollListener(DialPrivateTab tab) {
		page = tab;
	}

	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		page.visibleEnd = (firstVisibleItem + visibleItemCount);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int state) {
		if ((state == 0) && (page.visibleEnd == view.getCount()))
			page.adapter.loadMore();
	}
}
