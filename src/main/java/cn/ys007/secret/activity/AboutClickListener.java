/*
 * Click handler on the more screen that opens the about screen by starting AboutActivity from the
 * held MoreActivity.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class AboutClickListener implements View.OnClickListener {
	MoreActivity activity;

	AboutClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	}
}
