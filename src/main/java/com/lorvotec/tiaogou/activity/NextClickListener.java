/*
 * Advances the detail pager by one goods item, doing nothing on the last fragment.
 */
package com.lorvotec.tiaogou.activity;

import android.view.View;

final class NextClickListener implements android.view.View.OnClickListener {
	NextClickListener(GoodsDetailActivity goodsdetailactivity) {
		activity = goodsdetailactivity;
	}

	public final void onClick(View view) {
		// Example: with 5 fragments and currentIndex 4, 5 < 5 fails and the index stays.
		if (activity.currentIndex + 1 < activity.fragments.size()) {
			activity.currentIndex++;
			activity.viewPager.setCurrentItem(activity.currentIndex);
		}
	}

	final GoodsDetailActivity activity;
}
