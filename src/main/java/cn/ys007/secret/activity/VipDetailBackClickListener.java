package cn.ys007.secret.activity;

import android.view.View;

final class VipDetailBackClickListener implements View.OnClickListener {
	final VipDetailActivity activity;

	VipDetailBackClickListener(VipDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
