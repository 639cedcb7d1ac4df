/*
 * Opens GiftShopActivity from the reminder screen with a plain explicit intent; the reminder
 * screen is not finished, so back returns to it.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class OpenGiftShopClickListener implements View.OnClickListener {
	final BirthdayNotifyActivity activity;

	OpenGiftShopClickListener(
			final BirthdayNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent(activity, GiftShopActivity.class);
		activity.startActivity(intent);
	}
}
