package cn.ys007.secret.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import cn.ys007.secret.manager.PackageUtils;
import java.util.Map;

/**
 * The background service behind the action "cn.ys007.secret.service.sservuce". Its command
 * "cn.ys007.secret.HIDDENAPP" follows the apps that HiddenAppsPage opened to be hidden again
 * afterwards (value 1 in config_hidden_app): once the launcher is back in front, they are disabled
 * again.
 */
public class SecretService extends Service implements Runnable {
	private Handler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "cn.ys007.secret.HIDDENAPP".equals(intent.getStringExtra("cmd"))) {
			if (handler == null)
				handler = new Handler();
			handler.removeCallbacks(this);
			handler.postDelayed(this, 2000);
		}
		return START_NOT_STICKY;
	}

	public void run() {
		if (!PackageUtils.isLauncherInForeground(this)) {
			handler.postDelayed(this, 2000);
			return;
		}
		SharedPreferences prefs = getSharedPreferences("config_hidden_app", 0);
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			if (Integer.valueOf(1).equals(entry.getValue()))
				PackageUtils.setAppEnabled(this, entry.getKey(), false);
		}
		stopSelf();
	}
}
