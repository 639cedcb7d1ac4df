// Stand-in for China Mobile's MM purchase SDK (not served by any registry): the result listener.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int code);

	/** code PurchaseCode.ORDER_OK means paid; any other code is a failure. */
	void onBillingFinish(int code, HashMap result);
}
