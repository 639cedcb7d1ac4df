package cn.ys007.secret.activity;

import com.iapppay.interfaces.callback.IPayResultCallback;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;

/** The pay SDK's answer for a VIP order: a genuinely signed payment is then confirmed with the server. */
final class VipPayResultCallback implements IPayResultCallback {
	final PayActivity activity;
	private final int payType;

	VipPayResultCallback(PayActivity activity, int payType) {
		this.activity = activity;
		this.payType = payType;
	}

	@Override
	public final void onPayResult(int resultCode, String signValue, String resultInfo) {
		if (resultCode == 0 && signValue != null && NativeEncrypt.getInstance().checkSign(payType, null, signValue) == 1) {
			activity.payState = 0;
			activity.showLoading(R.string.s_waiting);
			activity.queryOrder();
		} else if (resultCode == 0) {
			activity.showToast(R.string.s_alipay_check_sign_failed);
		} else if (resultCode != 2) {
			activity.showToast(R.string.s_alipay_pay_failed);
		}
	}
}
