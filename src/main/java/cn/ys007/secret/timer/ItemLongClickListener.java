/*
 * Long-pressing a task row opens a ChooseDialog of timer-task operations, and
 * TimerTaskMenuListener gets the choice together with the task's index in tasks.
 */
package cn.ys007.secret.timer;

import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final TimerTaskActivity activity;

	ItemLongClickListener(TimerTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> a, View v,
			final int pos, long id) {
		// pos - 1 removes the header row's offset, as in ItemClickListener.
		ChooseDialog dlg = new ChooseDialog(activity,
				activity.getString(R.string.s_tip_title), activity
						.getResources().getStringArray(
								R.array.s_timer_task_operator), -1,
				new TimerTaskMenuListener(activity, pos - 1), false);
		dlg.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
