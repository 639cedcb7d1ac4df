package cn.ys007.secret.activity;

import android.app.Activity;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;

/**
 * The simulated incoming call: rings with the default ringtone and shows the caller on the screen
 * style chosen under "incalling_screen" (0 = incall, 1 = incall_sx). pickup silences it, hangup ends it.
 */
public class SimulateIncallActivity extends Activity implements View.OnClickListener {
	private Ringtone ringtone = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		int screen = SecretApp.getInstance().getSettings().getInt("incalling_screen");
		setContentView(screen == 1 ? R.layout.incall_sx : R.layout.incall);
		String name = getIntent().getStringExtra("name");
		String number = getIntent().getStringExtra("number");
		((TextView) findViewById(R.id.info)).setText(name.equals(number) ? number : name + "\n" + number);
		findViewById(R.id.pickup).setOnClickListener(this);
		findViewById(R.id.hangup).setOnClickListener(this);
		try {
			ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
			if (ringtone != null)
				ringtone.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopRinging() {
		if (ringtone != null) {
			ringtone.stop();
			ringtone = null;
		}
	}

	public void onClick(View v) {
		stopRinging();
		if (v.getId() == R.id.pickup)
			v.setVisibility(View.GONE);
		else
			finish();
	}

	@Override
	protected void onDestroy() {
		stopRinging();
		super.onDestroy();
	}
}
