package cn.ys007.secret.activity;

import android.view.View;

/**
 * Starts a HideFileAddTask to hide the checked entries.
 */
final class HideFileAddOperator1ClickListener implements View.OnClickListener {
	final HideFileAddActivity activity;

	HideFileAddOperator1ClickListener(HideFileAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new HideFileAddTask(this).execute(new Object[0]);
	}
}
