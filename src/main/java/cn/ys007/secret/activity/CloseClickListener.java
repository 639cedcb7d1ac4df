package cn.ys007.secret.activity;

import android.app.Activity;
import android.view.View;

/**
 * The back button of a screen that has no back listener of its own: closes it.
 */
final class CloseClickListener implements View.OnClickListener {
	final Activity activity;

	CloseClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
