package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

/**
 * End-call beep line of the contact form: opens the help page.
 */
final class HelpClick implements View.OnClickListener {
	final ChooseFromManaulActivity activity;

	HelpClick(ChooseFromManaulActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, HelpActivity.class);
		intent.putExtra("url", HelpActivity.buildUrl("/view/static/help.htm"));
		activity.startActivity(intent);
	}
}
