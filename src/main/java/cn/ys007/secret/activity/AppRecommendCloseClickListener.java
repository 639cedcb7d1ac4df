package cn.ys007.secret.activity;

import android.view.View;

final class AppRecommendCloseClickListener implements View.OnClickListener {
	final AppRecommendActivity activity;

	AppRecommendCloseClickListener(AppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
