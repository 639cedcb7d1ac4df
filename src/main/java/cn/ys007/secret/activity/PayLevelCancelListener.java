package cn.ys007.secret.activity;

import android.content.DialogInterface;

/** The user stopped waiting for the activation: its answer is then ignored. */
final class PayLevelCancelListener implements DialogInterface.OnCancelListener {
	final PayLevelActivity activity;

	PayLevelCancelListener(PayLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.presentRequestId = 0;
	}
}
