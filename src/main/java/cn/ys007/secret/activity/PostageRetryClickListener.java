package cn.ys007.secret.activity;

import android.view.View;

final class PostageRetryClickListener implements View.OnClickListener {
	final PostageActivity activity;

	PostageRetryClickListener(PostageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PostageActivity.submitOrder(activity);
	}
}
