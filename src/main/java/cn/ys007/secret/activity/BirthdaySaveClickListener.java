/*
 * Hands every birthday setting back to the caller. The date, notify time, checkbox state and note
 * text go into an intent under fixed extra keys, and then the activity finishes.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class BirthdaySaveClickListener implements View.OnClickListener {
	final BirthdaySetActivity activity;

	BirthdaySaveClickListener(
			final BirthdaySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent();
		intent.putExtra("type", activity.type);
		intent.putExtra("month", activity.month);
		intent.putExtra("day", activity.birthdayDay);
		intent.putExtra("notifyDay", activity.notifyDay);
		intent.putExtra("notifyHour", activity.notifyHour);
		intent.putExtra("notifyMinute", activity.notifyMinute);
		intent.putExtra("notifyEnable", activity.notifyEnableBox.isChecked());
		intent.putExtra("content", activity.notifyContentEdit.getText()
				.toString());
		// -1 is Activity.RESULT_OK. A caller reading these extras must use the same key strings,
		// so renaming a key here breaks that handoff.
		activity.setResult(-1, intent);
		activity.finish();
	}
}
