/*
 * Confirm-button handler that starts a new HideImageAddTask to hide the checked images; each click
 * launches a separate task instance.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class HideImageAddConfirmClickListener implements View.OnClickListener {
	final HideImageAddActivity activity;

	HideImageAddConfirmClickListener(HideImageAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		(new HideImageAddTask(this)).execute(new Object[0]);
	}

}
