/*
 * Click handler that closes the goods detail activity, whichever view was clicked.
 */
package com.lorvotec.tiaogou.activity;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
	CloseClickListener(GoodsDetailActivity goodsdetailactivity) {
		activity = goodsdetailactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	final GoodsDetailActivity activity;
}
