/*
 * Click handler that starts GiftShopActivity from the MoreActivity it holds; the clicked view is
 * not used at all.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class GiftShopClickListener implements View.OnClickListener {
	MoreActivity activity;

	GiftShopClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, GiftShopActivity.class);
		activity.startActivity(intent);
	}
}
