/*
 * Finishes the BaseActivity it was built with whenever any broadcast reaches it, ignoring the
 * intent's action and extras.
 */
package cn.ys007.secret.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishOnReceiveReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	FinishOnReceiveReceiver(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		activity.finish();
	}
}
