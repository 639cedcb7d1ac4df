/*
 * Moves the detail fragment's image pager to the page index carried in each message's what field.
 */
package com.lorvotec.tiaogou.activity;

import android.os.Handler;
import android.os.Message;

final class PageHandler extends Handler {
	PageHandler(GoodsDetailFragment goodsdetailfragment) {
		super();
		fragment = goodsdetailfragment;
	}

	public final void handleMessage(Message message) {
		fragment.pager.setCurrentItem(message.what);
		super.handleMessage(message);
	}

	final GoodsDetailFragment fragment;
}
