package cn.ys007.secret.activity;

import android.view.View;

final class DeleteLogBackClickListener implements View.OnClickListener {
	final DeleteLogActivity activity;

	DeleteLogBackClickListener(DeleteLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
