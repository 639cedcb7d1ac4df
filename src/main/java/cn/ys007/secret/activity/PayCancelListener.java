package cn.ys007.secret.activity;

import android.content.DialogInterface;

/** The user cancelled a wait: the answer of the pending request is then ignored. */
final class PayCancelListener implements DialogInterface.OnCancelListener {
	final PayActivity activity;

	PayCancelListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		PayActivity.clearConfigRequest(activity);
		PayActivity.clearOrderRequest(activity);
	}
}
