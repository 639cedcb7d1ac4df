/*
 * Receives the payment SDK's result for a purchase and shows a toast. Result code 0 with a
 * signature that NativeEncrypt.checkSign accepts for the stored channel counts as success, and a
 * null or rejected signature counts as failure; code 2 shows nothing, and any other code counts as
 * failure.
 */
package com.lorvotec.tiaogou.activity;

import android.widget.Toast;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;

import com.iapppay.interfaces.callback.IPayResultCallback;

final class BuyPayCallback implements IPayResultCallback{
	final GoodsBuyActivity buyActivity;
	private final int channel;
	
	BuyPayCallback(GoodsBuyActivity buyActivity,int channel){
		this.buyActivity = buyActivity;
		this.channel = channel;
	}
	
	@Override
	public final void onPayResult(final int resultCode, final String signValue,
			final String resultInfo) {
		if (0 == resultCode) {
			String result = "signValue = " + signValue;
			if (signValue == null) {
				Toast.makeText(this.buyActivity,
						R.string.tg_pay_fail, Toast.LENGTH_LONG).show();
			} else {
				// checkSign must return exactly 1 for the signature to count as valid; any other
				// value shows the sign-check failure message.
				boolean valid = (1 == NativeEncrypt
						.getInstance().checkSign(this.channel, null,
								signValue));
				if (valid) {
					Toast.makeText(this.buyActivity,
							R.string.tg_pay_success, Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(this.buyActivity,
							R.string.tg_pay_check_sign_fail,
							Toast.LENGTH_LONG).show();
				}
			}
		} else if (2 != resultCode) {
			Toast.makeText(this.buyActivity,
					R.string.tg_pay_fail, Toast.LENGTH_LONG).show();
		}
	}
}
