package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.ScreenAdapter;

/**
 * A settings page with one choice list; a row click selects it (ScreenAdapter.onItemClick).
 */
public class SettingIncallScreenActivity extends BaseActivity {
	ScreenAdapter settingAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_incall_screen);
		((TextView) findViewById(R.id.titleName)).setText(R.string.s_setting_incall_screen_title);
		findViewById(R.id.back).setOnClickListener(new SettingIncallScreenBackListener(this));
		settingAdapter = new ScreenAdapter(this);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(settingAdapter);
		list.setOnItemClickListener(new SettingIncallScreenItemClickListener(this));
	}
}
