/*
 * Restore-button handler that launches a new HideImageRestoreTask, which restores the checked
 * images in the background.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class HideImageRestoreClickListener implements
		android.view.View.OnClickListener {
	final HideImageActivity activity;

	HideImageRestoreClickListener(HideImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		(new HideImageRestoreTask(this)).execute(new Object[0]);
	}

}
