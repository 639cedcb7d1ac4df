package cn.ys007.secret.activity;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import cn.ys007.secret.R;

/** The MM purchase answer: a completed order is then confirmed with the server. */
final class MmPurchaseListener implements OnPurchaseListener {
	final PayActivity activity;

	MmPurchaseListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInitFinish(int code) {
	}

	@Override
	public final void onBillingFinish(int code, HashMap result) {
		if (code == Purchase.ORDER_OK) {
			activity.payState = 0;
			activity.showLoading(R.string.s_waiting);
			activity.queryOrder();
		} else {
			activity.showToast(R.string.s_alipay_pay_failed);
		}
	}
}
