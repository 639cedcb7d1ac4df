// Stand-in for the older IAppPay "mpay" SDK (not served by any registry). It takes no payment:
// every payment ends unpaid (result code 1, no signed result).
package com.iapppay.mpay.ifmgr;

import android.app.Activity;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;

public final class SDKApi {
	public static void init(Activity activity, int screenType, String appId) {
	}

	public static void startPay(Activity activity, String transdata, IPayResultCallback callback) {
		IAppPay.startPay(activity, transdata, callback);
	}
}
