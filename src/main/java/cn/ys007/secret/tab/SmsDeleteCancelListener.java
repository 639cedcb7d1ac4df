package cn.ys007.secret.tab;

import android.view.View;

/**
 * Cancel button of the delete dialog. Takes no action.
 */
final class SmsDeleteCancelListener implements View.OnClickListener {
	final SmsListTab tab;
	SmsDeleteCancelListener(SmsListTab tab) {
		this.tab = tab;
	}

	public final void onClick(View v) {
	}
}
