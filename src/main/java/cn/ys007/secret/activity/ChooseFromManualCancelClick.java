package cn.ys007.secret.activity;

import android.view.View;

/**
 * Back button of the contact form: closes it without a result.
 */
final class ChooseFromManualCancelClick implements View.OnClickListener {
	final ChooseFromManaulActivity activity;

	ChooseFromManualCancelClick(ChooseFromManaulActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
