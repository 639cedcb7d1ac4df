package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.KeySettingsAdapter;

/**
 * The secret dial codes (layout keys_number); a row click asks for its new number (KeysNumberDialog).
 */
public class KeySettingsActivity extends BaseActivity {
	KeySettingsAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keys_number);
		findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
		adapter = new KeySettingsAdapter(this);
		ListView list = (ListView) findViewById(R.id.keysList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new KeySettingsItemClickListener(this));
	}
}
