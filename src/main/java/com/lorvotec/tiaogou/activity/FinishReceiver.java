/*
 * Closes the goods detail activity on any broadcast this receiver gets; the intent's action and
 * extras are ignored.
 */
package com.lorvotec.tiaogou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {
	FinishReceiver(GoodsDetailActivity goodsdetailactivity) {
		super();
		activity = goodsdetailactivity;
	}

	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}

	final GoodsDetailActivity activity;
}
