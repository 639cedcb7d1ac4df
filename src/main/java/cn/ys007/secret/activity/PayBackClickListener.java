package cn.ys007.secret.activity;

import android.view.View;

final class PayBackClickListener implements View.OnClickListener {
	final PayActivity activity;

	PayBackClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
