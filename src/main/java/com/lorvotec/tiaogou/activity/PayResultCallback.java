/*
 * Handles the payment SDK's result. A reported success counts only after its sign value passes
 * NativeEncrypt.checkSign with orderId, and then loadOrders(0) is called. A cancel is ignored, and
 * any other code shows a failure message.
 */
package com.lorvotec.tiaogou.activity;

import android.widget.Toast;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;

import com.iapppay.interfaces.callback.IPayResultCallback;

/**
 * 支付结果回调函数
 */
final class PayResultCallback implements IPayResultCallback {
	final GoodsOrderActivity activity;
	private final int orderId;
	private static final int HSTPAY_RETRUNCODE_SUCCESS = 0;// 提交支付成功
	private static final int HSTPAY_RETRUNCODE_CANCEL = 2;// 用户取消

	PayResultCallback(GoodsOrderActivity activity, int index) {
		this.activity = activity;
		orderId = index;
	}

	@Override
	public final void onPayResult(int resultCode, String signValue, String resultInfo) {
		switch (resultCode) {
		case HSTPAY_RETRUNCODE_SUCCESS:
			String signString = "signValue = " + signValue;
			if (signValue == null) {
				Toast.makeText(activity, R.string.tg_pay_fail, Toast.LENGTH_LONG).show();
			} else {
				// checkSign must return exactly 1 for the payment to count; a null signValue never
				// reaches this call and is shown as a failure.
				boolean checkSign = NativeEncrypt.getInstance().checkSign(orderId, null, signValue) == 1;
				if (checkSign) {
					// 签名验证通过，表示支付成功
					Toast.makeText(activity, R.string.tg_pay_success, Toast.LENGTH_LONG).show();
					activity.loadOrders(0);
				} else {
					Toast.makeText(activity, R.string.tg_pay_check_sign_fail, Toast.LENGTH_LONG).show();
				}
			}
			break;
		case HSTPAY_RETRUNCODE_CANCEL:
			break;
		default:
			Toast.makeText(activity, R.string.tg_pay_fail, Toast.LENGTH_LONG).show();
		}
	}
}
