/*
 * Lists call-log kinds, one row each with a name and a check box, for choosing what to delete. The
 * names array is used as given, and every kind starts checked.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ys007.secret.R;

/**
 * 删除通话记录时选择删除类型的数据适配器
 * 
 * 
 */
public final class DeleteLogAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;

	/**
	 * 通话记录类型
	 */
	public String[] names = null;

	/**
	 * 是否删除通话记录
	 */
	public boolean[] checked = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            应用的上下文
	 * @param names
	 *            通话记录类型
	 */
	public DeleteLogAdapter(Context context, String[] names) {
		inflater = LayoutInflater.from(context);
		this.names = names;

		// checked parallels names by index; callers read or change it through the public field and
		// need notifyDataSetChanged for the rows to show changes.
		checked = new boolean[names.length];
		for (int i = 0; i < checked.length; i++) {
			checked[i] = true;
		}
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are rebound completely, since both the text and the check state are set
		// for the new position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.delete_log_item, null);
		}

		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		CheckBox valueView = (CheckBox) convertView.findViewById(R.id.value);

		nameView.setText(names[position]);

		valueView.setChecked(checked[position]);


		return convertView;
	}

}
