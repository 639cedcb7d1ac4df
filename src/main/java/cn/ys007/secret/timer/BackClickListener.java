/*
 * Closes the owning TimerTaskActivity when the view it is bound to, the back button, is clicked.
 */
package cn.ys007.secret.timer;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final TimerTaskActivity activity;

	BackClickListener(TimerTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
