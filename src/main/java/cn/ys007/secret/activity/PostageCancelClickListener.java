package cn.ys007.secret.activity;

import android.view.View;

/** Gives up on a failed transfer order. */
final class PostageCancelClickListener implements View.OnClickListener {
	final PostageActivity activity;

	PostageCancelClickListener(PostageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
