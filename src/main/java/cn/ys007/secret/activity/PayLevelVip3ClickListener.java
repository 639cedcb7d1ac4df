package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

/** Buys VIP level 3: the pay screen with that level's packages. */
final class PayLevelVip3ClickListener implements View.OnClickListener {
	final PayLevelActivity activity;

	PayLevelVip3ClickListener(PayLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, PayActivity.class).putExtra("level", 2));
	}
}
