package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.OperatorAdapter;

/**
 * A settings page with one choice list; a row click selects it (OperatorAdapter.onItemClick).
 */
public class SettingIncallGlobalActivity extends BaseActivity {
	OperatorAdapter settingAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_incall_global);
		((TextView) findViewById(R.id.titleName)).setText(R.string.s_incall_global_title);
		findViewById(R.id.back).setOnClickListener(new SettingIncallGlobalBackListener(this));
		settingAdapter = new OperatorAdapter(this);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(settingAdapter);
		list.setOnItemClickListener(new SettingIncallGlobalItemClickListener(this));
	}
}
