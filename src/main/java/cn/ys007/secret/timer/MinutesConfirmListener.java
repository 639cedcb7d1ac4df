package cn.ys007.secret.timer;

import android.view.View;

import cn.ys007.secret.view.EditDialog;

/**
 * The minutes typed for a type-3 task, stored in seconds.
 */
final class MinutesConfirmListener implements View.OnClickListener {
	final TimerTaskAddActivity activity;
	private final EditDialog dialog;

	MinutesConfirmListener(TimerTaskAddActivity activity, EditDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		try {
			activity.append1Value = String.valueOf(Integer.parseInt(dialog.editText.getText().toString().trim()) * 60);
		} catch (NumberFormatException e) {
			return;
		}
		dialog.dismiss();
		activity.refreshTypeView();
	}
}
