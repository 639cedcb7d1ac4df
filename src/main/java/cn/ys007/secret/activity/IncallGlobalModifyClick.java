package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

/**
 * Modify button of the global in-call tip on the contact form: opens the settings screen.
 */
final class IncallGlobalModifyClick implements View.OnClickListener {
	final ChooseFromManaulActivity activity;

	IncallGlobalModifyClick(ChooseFromManaulActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SettingActivity.class));
	}
}
