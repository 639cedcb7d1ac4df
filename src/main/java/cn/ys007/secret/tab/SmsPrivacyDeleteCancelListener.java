package cn.ys007.secret.tab;

import android.view.View;

/**
 * Cancel button of the delete dialog. Takes no action.
 */
final class SmsPrivacyDeleteCancelListener implements View.OnClickListener {
	final SmsPrivacyTab tab;
	SmsPrivacyDeleteCancelListener(SmsPrivacyTab tab) {
		this.tab = tab;
	}

	public final void onClick(View v) {
	}
}
