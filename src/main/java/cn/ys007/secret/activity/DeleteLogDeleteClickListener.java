package cn.ys007.secret.activity;

import android.view.View;

final class DeleteLogDeleteClickListener implements View.OnClickListener {
	final DeleteLogActivity activity;

	DeleteLogDeleteClickListener(DeleteLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.deleteLogs();
	}
}
