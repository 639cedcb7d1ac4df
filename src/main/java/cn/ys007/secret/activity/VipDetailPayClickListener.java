package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

/** Opens the VIP levels to buy one. */
final class VipDetailPayClickListener implements View.OnClickListener {
	final VipDetailActivity activity;

	VipDetailPayClickListener(VipDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, PayLevelActivity.class));
	}
}
