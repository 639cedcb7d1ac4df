/*
 * Opens GiftShopActivity from the birthday settings screen with an explicit intent that carries no
 * extras; the settings screen is not finished, so back returns to it.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class BirthdayGiftShopClickListener implements View.OnClickListener {
	final BirthdaySetActivity activity;

	BirthdayGiftShopClickListener(
			final BirthdaySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent(activity, GiftShopActivity.class);
		activity.startActivity(intent);
	}
}
