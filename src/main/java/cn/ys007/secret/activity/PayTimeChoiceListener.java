package cn.ys007.secret.activity;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;

/** The chosen length of a time package multiplies its price (R.array.s_pay_time_values). */
final class PayTimeChoiceListener implements ChooseDialog.ChooseListener {
	final PayActivity activity;
	private final String[] times;

	PayTimeChoiceListener(PayActivity activity, String[] times) {
		this.activity = activity;
		this.times = times;
	}

	@Override
	public final void onItemSelected(int index) {
		int[] factors = activity.getResources().getIntArray(R.array.s_pay_time_values);
		activity.priceFactor = factors[index];
		PayActivity.showDefaultPayTypeDialog(activity);
	}
}
