package cn.ys007.secret.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import cn.ys007.secret.manager.PackageUtils;
import java.util.Map;

/**
 * The background service behind the action "cn.ys007.secret.service.sservuce". Its command
 * "cn.ys007.secret.HIDDENAPP" follows the apps that HiddenAppsPage opened to be hidden again
 * afterwards (value 1 in config_hidden_app): once the launcher is back in front, they are disabled
 * again. Its command "cn.ys007.secret.APPLOCK" (also a restart) watches the locked apps while any
 * is locked (AppLockWatcher); "cn.ys007.secret.UNLOCK" tells it that AppLockActivity unlocked one.
 */
public class SecretService extends Service implements Runnable {
	private Handler handler;
	private boolean hiding;
	private AppLockWatcher lockWatcher;

	/** The intent that hands this service a command. */
	public static Intent command(Context context, String cmd) {
		return new Intent("cn.ys007.secret.service.sservuce").setPackage(context.getPackageName()).putExtra("cmd", cmd);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String cmd = intent == null ? "cn.ys007.secret.APPLOCK" : intent.getStringExtra("cmd");
		if (handler == null)
			handler = new Handler();
		if ("cn.ys007.secret.HIDDENAPP".equals(cmd)) {
			hiding = true;
			handler.removeCallbacks(this);
			handler.postDelayed(this, 2000);
		} else if ("cn.ys007.secret.APPLOCK".equals(cmd) && lockWatcher == null) {
			lockWatcher = new AppLockWatcher(this, handler);
			registerReceiver(lockWatcher, new IntentFilter(Intent.ACTION_SCREEN_OFF));
			handler.post(lockWatcher);
		} else if ("cn.ys007.secret.UNLOCK".equals(cmd) && lockWatcher != null) {
			lockWatcher.unlock(intent.getStringExtra("package"));
		}
		return lockWatcher != null ? START_STICKY : START_NOT_STICKY;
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
		hiding = false;
		if (lockWatcher == null)
			stopSelf();
	}

	/** No app is locked any more. */
	final void stopLockWatch() {
		unregisterReceiver(lockWatcher);
		lockWatcher = null;
		if (!hiding)
			stopSelf();
	}

	@Override
	public void onDestroy() {
		if (lockWatcher != null) {
			handler.removeCallbacks(lockWatcher);
			unregisterReceiver(lockWatcher);
		}
		super.onDestroy();
	}
}
