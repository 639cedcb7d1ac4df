/*
 * Closes the video backup screen by finishing BaiduPcsVideoActivity, without setting a result or
 * starting a transfer.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class VideoActivityCloseListener implements View.OnClickListener {
	final BaiduPcsVideoActivity activity;

	VideoActivityCloseListener(final BaiduPcsVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.finish();
	}
}
