// Stand-in for the IAppPay payment SDK (not served by any registry). It takes no payment:
// every payment it is asked for ends unpaid (result code 1, no signed result).
package com.iapppay.sdk.main;

import android.app.Activity;

import com.iapppay.interfaces.callback.IPayResultCallback;

public final class IAppPay {
	public static final int PAY_FAILED = 1;

	public static void init(Activity activity, int screenType, String appId) {
	}

	/** Answers on the UI thread, as the SDK's pay screen would on its return. */
	public static void startPay(Activity activity, String transdata, final IPayResultCallback callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onPayResult(PAY_FAILED, null, "payment service not available");
			}
		});
	}
}
