// Stand-in for China Mobile's MM purchase SDK (not served by any registry). It takes no payment:
// every order ends unpaid (ORDER_FAILED).
package mm.purchasesdk;

import android.app.Activity;
import android.content.Context;

public final class Purchase {
	public static final int ORDER_OK = 102;
	public static final int ORDER_FAILED = 401;
	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public String order(Context context, String payCode, final OnPurchaseListener listener) {
		final Runnable answer = new Runnable() {
			@Override
			public void run() {
				listener.onBillingFinish(ORDER_FAILED, null);
			}
		};
		if (context instanceof Activity)
			((Activity) context).runOnUiThread(answer);
		else
			answer.run();
		return "";
	}
}
