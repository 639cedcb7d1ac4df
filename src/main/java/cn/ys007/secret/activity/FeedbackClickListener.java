/*
 * Click handler that starts FeedbackActivity from the MoreActivity it holds; the clicked view is
 * not used at all.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
	MoreActivity activity;

	FeedbackClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, FeedbackActivity.class);
		activity.startActivity(intent);
	}
}
