/*
 * Starts TimerTaskAddActivity with no "data" extra, so it builds a new task; a RESULT_OK return
 * makes the list reload.
 */
package cn.ys007.secret.timer;

import android.content.Intent;
import android.view.View;

final class AddClickListener implements View.OnClickListener {

	final TimerTaskActivity activity;

	AddClickListener(TimerTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent it = new Intent(activity,TimerTaskAddActivity.class);
		activity.startActivityForResult(it,1);
	}
}
