package cn.ys007.secret.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.service.SecretService;

/**
 * The lock screen SecretService puts over a locked app (extra "package"). Typing the app password
 * unlocks that app and closes the screen; Back goes to the home screen instead.
 */
public class AppLockActivity extends Activity {
	String password = "";
	private TextView passwordView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applock);
		passwordView = (TextView) findViewById(R.id.password);
		int[] keys = { R.id.b0, R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9 };
		for (int i = 0; i < keys.length; i++) {
			findViewById(keys[i]).setTag(String.valueOf(i));
			findViewById(keys[i]).setOnClickListener(new AppLockNumberListener(this));
		}
		findViewById(R.id.bj).setOnClickListener(new AppLockClickListener(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// the screen is single-instance: a later start may name another locked app
		setIntent(intent);
		setPassword("");
	}

	final void setPassword(String text) {
		password = text;
		passwordView.setText(text);
		String pwd = SecretApp.getInstance().getSettings().getPassword();
		if (pwd != null && pwd.equals(text)) {
			startService(SecretService.command(this, "cn.ys007.secret.UNLOCK").putExtra("package", getIntent().getStringExtra("package")));
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// the locked app stays behind the home screen, locked
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
