// Stand-in for the IAppPay payment SDK (not served by any registry): the result callback of a payment.
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {
	/** resultCode 0 = paid (signValue then holds the signed result), 2 = cancelled by the user, else failed. */
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
