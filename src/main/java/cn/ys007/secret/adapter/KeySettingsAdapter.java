/*
 * Lists key settings, each row showing a title and its current value. The constructor reads titles
 * and default numbers from resources. For the first five rows it takes the value saved in
 * AppConfig under the matching settingKeys entry, and falls back to the default number when
 * nothing is saved.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.AppConfig;

public final class KeySettingsAdapter extends BaseAdapter {
	
	public LayoutInflater inflater = null;
	
	/**
	 * Config keys are matched to rows by index, so the i-th key supplies the value of the i-th
	 * title.
	 */
	public static final String[] settingKeys = {
		"keys_stop_incall", "keys_close_notify", "keys_si_cn",
		"keys_stop_unknown_call", "keys_suc_cn" };
	
	public String[] titles = null;
	public String[] values = null;
	public String[] numbers = null;
	
	public KeySettingsAdapter(Context context) {
		
		inflater = LayoutInflater.from(context);
		titles = context.getResources().getStringArray(R.array.s_keys_names);
		numbers = context.getResources().getStringArray(R.array.s_keys_numbers);
		// Rows with no saved value read numbers[i], so numbers needs an entry for each such title
		// index.
		values = new String[titles.length];
		AppConfig config = SecretApp.getInstance().getSettings();
		for (int i = 0; i < titles.length; i++) {
			if (i < settingKeys.length) {
				if (config.hasKey(settingKeys[i]))
					values[i] = config.getString(settingKeys[i]);
				else {
					values[i] = numbers[i];
				}
			}
			else {
				values[i] = numbers[i];
			}
		}
	}

	@Override
	public final int getCount() {
		return titles.length;
	}

	@Override
	public final Object getItem(int position) {
		return values[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null)
			convertView = inflater.inflate(R.layout.setting_item_multi_text, null);
		
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView value = (TextView) convertView.findViewById(R.id.value);
		TextView desc = (TextView) convertView.findViewById(R.id.desc);
		title.setText(titles[position]);
		value.setText(values[position]);
		desc.setVisibility(View.GONE);
		
		return convertView;
	}
}
