package cn.ys007.secret.activity;

import android.view.View;

final class FeedbackBackClickListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FeedbackBackClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
