package cn.ys007.secret.activity;

import android.content.DialogInterface;

/** The user stopped waiting: the order's answer is then ignored. */
final class PostageCancelListener implements DialogInterface.OnCancelListener {
	final PostageActivity activity;

	PostageCancelListener(PostageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		PostageActivity.clearProgressDialog(activity);
		PostageActivity.clearSubmitRequest(activity);
	}
}
