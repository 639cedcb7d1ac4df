package cn.ys007.secret.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;

import java.util.List;

/**
 * Rows of the timer task list: the time, the fixed date or the weekdays, and the task type.
 */
final class TimerTaskAdapter extends BaseAdapter {
	private final Context context;
	private final List tasks;

	TimerTaskAdapter(Context context, List tasks) {
		this.context = context;
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.timer_task_item, null);
		TimerTaskTable.TableData t = (TimerTaskTable.TableData) tasks.get(position);
		((TextView) convertView.findViewById(R.id.time)).setText(t.time);
		String date = t.date;
		if (t.dateType == 2) {
			String[] names = context.getResources().getStringArray(R.array.s_timer_task_add_date_cycle_value);
			StringBuilder sb = new StringBuilder();
			for (String i : t.date.split(","))
				if (i.length() > 0)
					sb.append(names[Integer.parseInt(i)]).append(' ');
			date = sb.toString().trim();
		}
		((TextView) convertView.findViewById(R.id.date)).setText(date);
		String[] types = context.getResources().getStringArray(R.array.s_timer_task_add_type_values);
		((TextView) convertView.findViewById(R.id.type)).setText(t.type > 0 && t.type <= types.length ? types[t.type - 1] : "");
		return convertView;
	}
}
