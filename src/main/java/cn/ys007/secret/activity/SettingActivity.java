package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.SettingAdapter;

/**
 * The settings list; each row is bound and handled by SettingAdapter.
 */
public class SettingActivity extends BaseActivity {
	SettingAdapter settingAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
		settingAdapter = new SettingAdapter(this);
		ListView list = (ListView) findViewById(R.id.settingList);
		list.setAdapter(settingAdapter);
		list.setOnItemClickListener(new SettingItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		settingAdapter.notifyDataSetChanged();
	}
}
