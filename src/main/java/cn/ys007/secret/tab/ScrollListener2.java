/*
 * Loads more call log rows when the list stops scrolling at its end.
 */
package cn.ys007.secret.tab;

import android.widget.AbsListView;

final class ScrollListener2 implements AbsListView.OnScrollListener  {
	final CalllogTab owner;
	ScrollListener2(CalllogTab owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		owner.visibleEnd = firstVisibleItem + visibleItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// For example, rows 10 to 17 visible give visibleEnd 18; if the list holds 18 rows and
		// scrolling has stopped, the next page is loaded.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                owner.visibleEnd == view.getCount()) {
            owner.adapter.loadMore();
        }
		
	}
}
