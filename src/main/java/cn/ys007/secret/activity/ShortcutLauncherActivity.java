package cn.ys007.secret.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.ys007.secret.R;

/**
 * What the disguised shortcut opens: a plain emergency dialer. Typing the app password on its keys
 * opens the app (ShortcutPasswordListener); the search key clears the input.
 */
public class ShortcutLauncherActivity extends Activity {
	String inputPassword = "";
	private TextView numberView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emergency_dialer);
		numberView = (TextView) findViewById(R.id.number);
		int[] keys = { R.id.b0, R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9,
				R.id.star, R.id.bj };
		String tags = "0123456789*#";
		for (int i = 0; i < keys.length; i++) {
			findViewById(keys[i]).setTag(String.valueOf(tags.charAt(i)));
			findViewById(keys[i]).setOnClickListener(new ShortcutPasswordListener(this));
		}
		findViewById(R.id.searchButton).setOnClickListener(new ShortcutSearchListener(this));
	}

	final void setInputPassword(String password) {
		inputPassword = password;
		numberView.setText(password);
	}
}
