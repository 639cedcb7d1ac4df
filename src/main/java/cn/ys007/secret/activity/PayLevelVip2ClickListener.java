package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

/** Buys VIP level 2: the pay screen with that level's packages. */
final class PayLevelVip2ClickListener implements View.OnClickListener {
	final PayLevelActivity activity;

	PayLevelVip2ClickListener(PayLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, PayActivity.class).putExtra("level", 1));
	}
}
