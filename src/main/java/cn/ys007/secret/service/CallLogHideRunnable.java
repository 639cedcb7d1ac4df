package cn.ys007.secret.service;

import android.content.BroadcastReceiver.PendingResult;

import cn.ys007.secret.manager.PhoneDataManager;

/** Moves the call logs of a number into the private store, then ends the receiver's async work. */
final class CallLogHideRunnable implements Runnable {
	private final PhoneDataManager dm;
	private final String number;
	private final PendingResult result;

	CallLogHideRunnable(PhoneDataManager dm, String number, PendingResult result) {
		this.dm = dm;
		this.number = number;
		this.result = result;
	}

	public void run() {
		dm.deleteCallLogsByNumber(number, null);
		if (result != null)
			result.finish();
	}
}
