package cn.ys007.secret.activity;

import android.content.Intent;

import java.util.ArrayList;

import cn.ys007.secret.manager.pay.PayItem;
import cn.ys007.secret.view.ChooseDialog;

/**
 * The chosen pay type: 1000 pays with points, 100 by bank or post transfer (PostageActivity),
 * the others order through the server and pay with the channel's SDK.
 */
final class PayTypeChoiceListener implements ChooseDialog.ChooseListener {
	final PayActivity activity;
	private final ArrayList<Integer> payTypes;
	private final String appPayData;

	PayTypeChoiceListener(PayActivity activity, ArrayList<Integer> payTypes, int appPayMode, String appPayId, String appPayData) {
		this.activity = activity;
		this.payTypes = payTypes;
		this.appPayData = appPayData;
	}

	@Override
	public final void onItemSelected(int index) {
		int payType = payTypes.get(index);
		PayItem item = activity.selectedItem;
		if (payType == 1000) {
			PayActivity.exchangeIntegration(activity, item, activity.priceFactor);
		} else if (payType == 100) {
			Intent intent = new Intent(activity, PostageActivity.class);
			intent.putExtra("payKey", item.payKey);
			intent.putExtra("payCount", activity.priceFactor);
			intent.putExtra("payBody", item.body);
			intent.putExtra("payDesc0", item.desc0);
			intent.putExtra("payDesc1", item.desc1);
			intent.putExtra("payPrice", item.price);
			intent.putExtra("timeLimit", item.timeLimit);
			intent.putExtra("countLimit", item.countLimit);
			activity.startActivity(intent);
		} else {
			PayActivity.requestOrder(activity, item, payType, appPayData == null ? "" : appPayData, activity.priceFactor);
		}
	}
}
