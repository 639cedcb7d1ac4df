package cn.ys007.secret.activity;

import android.view.View;

final class PostageBackClickListener implements View.OnClickListener {
	final PostageActivity activity;

	PostageBackClickListener(PostageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
