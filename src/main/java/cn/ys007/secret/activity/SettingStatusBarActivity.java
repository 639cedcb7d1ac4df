package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.StatusbarAdapter;

/**
 * A settings page with one choice list; a row click selects it (StatusbarAdapter.onItemClick).
 */
public class SettingStatusBarActivity extends BaseActivity {
	StatusbarAdapter settingAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_statusbar);
		((TextView) findViewById(R.id.titleName)).setText(R.string.s_setting_statusbar);
		findViewById(R.id.back).setOnClickListener(new SettingStatusBarBackListener(this));
		settingAdapter = new StatusbarAdapter(this);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(settingAdapter);
		list.setOnItemClickListener(new SettingStatusBarItemClickListener(this));
	}
}
