package cn.ys007.secret.activity;

import android.view.View;

/**
 * Starts a HideFileRestoreTask to restore the checked files.
 */
final class HideFileOperator1ClickListener implements View.OnClickListener {
	final HideFileActivity activity;

	HideFileOperator1ClickListener(HideFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new HideFileRestoreTask(this).execute(new Object[0]);
	}
}
