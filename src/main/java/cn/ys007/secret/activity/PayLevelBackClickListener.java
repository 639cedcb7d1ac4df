package cn.ys007.secret.activity;

import android.view.View;

final class PayLevelBackClickListener implements View.OnClickListener {
	final PayLevelActivity activity;

	PayLevelBackClickListener(PayLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
