package cn.ys007.secret.manager;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the system SMS or call-log provider and, once a burst of changes has settled, has the lists of
 * that source reload.
 */
final class SystemDataObserver extends ContentObserver implements Runnable {
	final PhoneDataManager manager;
	final Handler handler;
	final int kind;

	SystemDataObserver(PhoneDataManager manager, Handler handler, int kind) {
		super(handler);
		this.manager = manager;
		this.handler = handler;
		this.kind = kind;
	}

	@Override
	public void onChange(boolean selfChange) {
		handler.removeCallbacks(this);
		handler.postDelayed(this, 500);
	}

	public void run() {
		manager.fire(new DataEvent(manager, kind, PhoneDataManager.TYPE_SYSTEM, 0, null, null));
	}
}
