/*
 * Click handler that finishes HideFileListActivity, closing the hidden-file list screen.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class HideFileListCloseListener implements View.OnClickListener {
	final HideFileListActivity activity;

	HideFileListCloseListener(HideFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
