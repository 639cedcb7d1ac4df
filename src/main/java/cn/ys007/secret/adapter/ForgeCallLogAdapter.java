/*
 * Presents operator names from a string-array resource as a single-choice list. The chosen index
 * is read from the app settings under auto_forge_calllog_type at construction. setSelectedIndex
 * writes it back and redraws, so the row at that index is the one shown checked.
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
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.AppConfig;

/**
 * 设置页里伪造通话记录运行商选项的数据适配器
 * 
 * 
 */
public final class ForgeCallLogAdapter extends BaseAdapter {
	/**
	 * 不同的运行商
	 */
	private String[] operators = null;
	private LayoutInflater inflater = null;

	/**
	 * 应用设置
	 */
	private AppConfig settings = null;

	/**
	 * 当前选择的选项索引
	 */
	private int selectedIndex = 0;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            应用的上下文
	 */
	public ForgeCallLogAdapter(Context context) {
		inflater = LayoutInflater.from(context);

		settings = SecretApp.getInstance().getSettings();
		operators = context.getResources().getStringArray(R.array.s_forge_calllog_operator);
		// A stored value outside 0 to length-1 matches no row, so every row shows unchecked.
		selectedIndex = settings.getInt("auto_forge_calllog_type");
	}

	/**
	 * Persists the choice at once, then refreshes so the previously checked row clears and the new
	 * one checks.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		settings.putInt("auto_forge_calllog_type", selectedIndex);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return operators.length;
	}

	@Override
	public Object getItem(int position) {
		return operators[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.setting_item_check, null);
		}

		TextView removeView = (TextView) convertView.findViewById(R.id.title);
		CheckBox checkView = (CheckBox) convertView.findViewById(R.id.check);

		removeView.setText(operators[position]);

		// Both branches set the box, so a recycled row never keeps its previous check state.
		if (position == selectedIndex) {
			checkView.setChecked(true);
		} else {
			checkView.setChecked(false);
		}

		return convertView;
	}
}
