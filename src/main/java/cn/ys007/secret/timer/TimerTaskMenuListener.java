package cn.ys007.secret.timer;

import cn.ys007.secret.view.ChooseDialog;

/**
 * The task menu: 0 deletes the task (s_timer_task_operator).
 */
final class TimerTaskMenuListener implements ChooseDialog.ChooseListener {
	final TimerTaskActivity activity;
	private final int position;

	TimerTaskMenuListener(TimerTaskActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onItemSelected(int index) {
		if (index != 0 || position < 0)
			return;
		TimerTaskTable.TableData task = (TimerTaskTable.TableData) activity.tasks.get(position);
		TimerTaskDb.deleteTask(task.id);
		activity.tasks.remove(position);
		activity.adapter.notifyDataSetChanged();
		TimerTaskReceiver.reschedule(activity);
	}
}
