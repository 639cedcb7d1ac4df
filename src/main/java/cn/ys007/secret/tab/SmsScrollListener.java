package cn.ys007.secret.tab;

import android.widget.AbsListView;

/**
 * Loads the next page when scrolling stops with the last row in view.
 */
final class SmsScrollListener implements AbsListView.OnScrollListener {
	final SmsListTab tab;
	SmsScrollListener(SmsListTab tab) {
		this.tab = tab;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This is one past the last visible position. It equals getCount() when the bottom row is
		// shown.
		tab.lastVisibleIndex = firstVisibleItem + visibleItemCount;
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if ( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && tab.lastVisibleIndex == view.getCount() ) {
			// 载入更多数据
            tab.adapter.loadMore();
        }
	}
}
