/*
 * When the thumbnail loader reports a load, refreshes the home list so rows query the loader again
 * and replace placeholders.
 */
package com.lorvotec.tiaogou.activity;

final class ChangeListenerImpl implements
		cn.ys007.secret.manager.ThumbnailLoader.OnLoadListener {
	ChangeListenerImpl(GoodsHomeListActivity goodshomelistactivity) {
		activity = goodshomelistactivity;
	}

	public final void onLoaded() {
		activity.adapter.notifyDataSetChanged();
	}

	final GoodsHomeListActivity activity;
}
