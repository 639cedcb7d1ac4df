/*
 * Opens the purchase screen for the goods item the detail activity is currently showing, passing
 * that item from its goods cache as the "goods" extra.
 */
package com.lorvotec.tiaogou.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

final class BuyClickListener2 implements android.view.View.OnClickListener {
	BuyClickListener2(GoodsDetailActivity goodsdetailactivity) {
		activity = goodsdetailactivity;
	}

	public final void onClick(View view) {
		android.content.Intent intent = new Intent(activity,GoodsBuyActivity.class);
		intent.putExtra("goods", (Serializable)activity.goodsCache.get(activity.currentIndex));
		activity.startActivity(intent);
	}

	final GoodsDetailActivity activity;
}
