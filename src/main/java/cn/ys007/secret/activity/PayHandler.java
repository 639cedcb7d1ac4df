package cn.ys007.secret.activity;

import android.os.Handler;
import android.os.Message;

/** Asks the server again for the state of the order being paid. */
final class PayHandler extends Handler {
	static final int RETRIES = 3;
	static final long DELAY = 3000;

	final PayActivity activity;

	PayHandler(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.queryOrder();
	}
}
