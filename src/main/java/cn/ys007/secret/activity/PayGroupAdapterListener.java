package cn.ys007.secret.activity;

import cn.ys007.secret.adapter.PayListAdapter;
import cn.ys007.secret.manager.pay.PayItem;

/** A pay button of the list: time packages ask for the length first, then the pay type. */
final class PayGroupAdapterListener implements PayListAdapter.OnPayClickListener {
	final PayActivity activity;

	PayGroupAdapterListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPayClick(PayItem item) {
		activity.selectedItem = item;
		activity.priceFactor = 1;
		if (item.timeLimit > 0)
			PayActivity.showPayTimeDialog(activity);
		else
			PayActivity.showDefaultPayTypeDialog(activity);
	}
}
