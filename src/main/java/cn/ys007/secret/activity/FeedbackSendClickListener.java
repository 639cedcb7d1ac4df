package cn.ys007.secret.activity;

import android.view.View;

final class FeedbackSendClickListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FeedbackSendClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.submitFeedback();
	}
}
