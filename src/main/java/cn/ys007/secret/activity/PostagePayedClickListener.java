package cn.ys007.secret.activity;

import android.view.View;

final class PostagePayedClickListener implements View.OnClickListener {
	final PostageActivity activity;

	PostagePayedClickListener(PostageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PostageActivity.showPostageDialog(activity);
	}
}
