package cn.ys007.secret.activity;

import android.view.View;

final class SpecialBackClickListener implements View.OnClickListener {
	final SpecialDownloadActivity activity;

	SpecialBackClickListener(SpecialDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
