/*
 * Click handler that finishes HideImageDirActivity, leaving the album list screen.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class HideImageDirCloseListener implements View.OnClickListener {
	final HideImageDirActivity activity;

	HideImageDirCloseListener(HideImageDirActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
