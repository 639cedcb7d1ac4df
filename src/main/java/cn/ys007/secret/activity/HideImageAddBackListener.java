/*
 * Click handler that routes an on-screen back button to HideImageAddActivity.onBackPressed, the
 * same path the hardware Back key takes.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class HideImageAddBackListener implements android.view.View.OnClickListener {
	final HideImageAddActivity activity;

	HideImageAddBackListener(HideImageAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}

}
