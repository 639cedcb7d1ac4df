package cn.ys007.secret.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.AppLockActivity;
import cn.ys007.secret.manager.AppLockManager;
import cn.ys007.secret.manager.PackageUtils;

/**
 * SecretService's watch over the locked apps: while any app is locked, it looks at the front package
 * every half second and puts AppLockActivity over a locked one that is not unlocked. An unlock holds
 * per auto_lock_app_type (s_setting_applock_types): 0 until the screen turns off (the broadcast this
 * receives), 1 until the app leaves the front, 2 for as long as the service runs.
 */
final class AppLockWatcher extends BroadcastReceiver implements Runnable {
	private final SecretService service;
	private final Handler handler;
	private final Set<String> unlocked = new HashSet<String>();

	AppLockWatcher(SecretService service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	final void unlock(String pkg) {
		unlocked.add(pkg);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (SecretApp.getInstance().getSettings().getInt("auto_lock_app_type") == 0)
			unlocked.clear();
	}

	public void run() {
		if (!AppLockManager.getInstance().hasLockedApps()) {
			service.stopLockWatch();
			return;
		}
		String top = PackageUtils.getTopPackage(service);
		// the lock screen itself is this app; an unlock waits until the app is in front again
		if (top != null && !top.equals(service.getPackageName())) {
			if (SecretApp.getInstance().getSettings().getInt("auto_lock_app_type") == 1)
				unlocked.retainAll(Collections.singleton(top));
			if (AppLockManager.getInstance().find(top) != null && !unlocked.contains(top)) {
				Intent intent = new Intent(service, AppLockActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("package", top);
				service.startActivity(intent);
			}
		}
		handler.postDelayed(this, 500);
	}
}
