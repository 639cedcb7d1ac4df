package cn.ys007.secret.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.KeySettingsActivity;
import cn.ys007.secret.activity.SettingBurglarproofActivity;
import cn.ys007.secret.activity.SettingIncallGlobalActivity;
import cn.ys007.secret.activity.SettingIncallScreenActivity;
import cn.ys007.secret.activity.SettingStatusBarActivity;
import cn.ys007.secret.activity.SmsFilterKeywordActivity;
import cn.ys007.secret.manager.AppConfig;
import cn.ys007.secret.timer.TimerTaskActivity;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.OnoffButton;
import cn.ys007.secret.view.ResetPasswordDialog;

/**
 * The rows of the settings screen: s_setting_name, s_setting_config_name (the AppConfig key) and
 * s_setting_type (0 on/off, 1 opens a screen, 2 shake strength, 3 call-forwarding option list).
 */
public final class SettingAdapter extends BaseAdapter {
	static final int TYPE_ONOFF = 0;
	static final int TYPE_ACTION = 1;
	static final int TYPE_SHAKE = 2;
	static final int TYPE_FORWARD = 3;

	final Context context;
	final AppConfig prefs;
	final String[] settingNames;
	final String[] settingConfigNames;
	final int[] settingTypes;
	private final LayoutInflater inflater;

	public SettingAdapter(Context context) {
		this.context = context;
		this.prefs = SecretApp.getInstance().getSettings();
		this.inflater = LayoutInflater.from(context);
		settingNames = context.getResources().getStringArray(R.array.s_setting_name);
		settingConfigNames = context.getResources().getStringArray(R.array.s_setting_config_name);
		settingTypes = context.getResources().getIntArray(R.array.s_setting_type);
	}

	/** The choices of the call-forwarding row. */
	String[] options() {
		return context.getResources().getStringArray(R.array.s_stop_unknown_call_operator);
	}

	/** The choices of a row whose screen picks one of them, or null. */
	String[] choices(String key) {
		int id = "incalling_global".equals(key) ? R.array.s_incall_global_operator
				: "incalling_screen".equals(key) ? R.array.s_setting_incalling_screens
				: "config_statusbar_index".equals(key) ? R.array.s_setting_statusbar_titles : 0;
		return id == 0 ? null : context.getResources().getStringArray(id);
	}

	public final void onItemClick(int position) {
		if (settingTypes[position] == TYPE_ONOFF)
			new ToggleClickListener(this, position).onClick(null);
		else
			performAction(position);
	}

	public final void performAction(int position) {
		String key = settingConfigNames[position];
		switch (settingTypes[position]) {
		case TYPE_FORWARD:
			new ChooseDialog(context, settingNames[position], options(), prefs.getInt(key),
					new OptionSelectListener(this, position)).show();
			return;
		case TYPE_ACTION:
			break;
		default:
			return;
		}
		Class<?> target = null;
		if ("incalling_global".equals(key))
			target = SettingIncallGlobalActivity.class;
		else if ("incalling_screen".equals(key))
			target = SettingIncallScreenActivity.class;
		else if ("config_statusbar_index".equals(key))
			target = SettingStatusBarActivity.class;
		else if ("burglarproof".equals(key))
			target = SettingBurglarproofActivity.class;
		else if ("sms_filter_keywords".equals(key))
			target = SmsFilterKeywordActivity.class;
		else if ("timer_task".equals(key))
			target = TimerTaskActivity.class;
		else if ("keys_number".equals(key))
			target = KeySettingsActivity.class;
		else if ("password".equals(key))
			new ResetPasswordDialog(context, null).show();
		if (target != null)
			context.startActivity(new Intent(context, target));
	}

	@Override
	public int getCount() {
		return settingNames.length;
	}

	@Override
	public Object getItem(int position) {
		return settingNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		return settingTypes[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = settingTypes[position];
		if (convertView == null) {
			int layout = type == TYPE_ONOFF ? R.layout.setting_item_desc_onoff
					: type == TYPE_SHAKE ? R.layout.setting_item_shake : R.layout.setting_item_normal;
			convertView = inflater.inflate(layout, null);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(settingNames[position]);
		String key = settingConfigNames[position];
		if (type == TYPE_ONOFF) {
			OnoffButton onoff = (OnoffButton) convertView.findViewById(R.id.onoff);
			onoff.setState(prefs.getBoolean(key, false));
			onoff.setOnClickListener(new ToggleClickListener(this, position));
		} else if (type == TYPE_SHAKE) {
			SeekBar bar = (SeekBar) convertView.findViewById(R.id.shakeValue);
			bar.setOnSeekBarChangeListener(null);
			bar.setProgress(prefs.getPreferences().getInt(key, 5));
			bar.setOnSeekBarChangeListener(new ShakeSeekBarListener(this));
		} else {
			TextView desc = (TextView) convertView.findViewById(R.id.desc);
			String[] options = type == TYPE_FORWARD ? options() : choices(key);
			int selected = options == null ? -1 : prefs.getInt(key);
			desc.setText(selected >= 0 && selected < options.length ? options[selected] : "");
		}
		return convertView;
	}
}
