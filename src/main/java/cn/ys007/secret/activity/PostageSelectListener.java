package cn.ys007.secret.activity;

import cn.ys007.secret.manager.pay.PayItem;
import cn.ys007.secret.view.PostageSelectDialog;

/** The confirmed transfer goes to the server with the account and the payer's name. */
final class PostageSelectListener implements PostageSelectDialog.OnSelectListener {
	final PostageActivity activity;

	PostageSelectListener(PostageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelected(PayItem bank, String payer) {
		activity.extraData = bank.title + "|" + payer;
		PostageActivity.submitOrder(activity);
	}
}
