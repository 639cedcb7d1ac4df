/*
 * Handles the buy button of GoodsBuyActivity. It copies the quantity and receiver fields from the
 * form into the activity, and rejects the order when the IMSI or any of name, address, post code
 * or phone is blank. It then saves all six contact values in AppConfig and starts the order
 * through GoodsBuyActivity.startOrder only when a network is available. The values are written
 * onto the activity rather than passed along, so BuyOrderTask later reads them from there.
 */
package com.lorvotec.tiaogou.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.AppConfig;
import com.lorvotec.tiaogou.util.NetworkUtils;

final class BuyClickListener implements View.OnClickListener {
	final GoodsBuyActivity buyActivity;

	BuyClickListener(GoodsBuyActivity buyActivity) {
		this.buyActivity = buyActivity;
	}

	@Override
	public final void onClick(final View v) {
		try {
			// The IMSI also serves as the user id handed to startOrder, so without it no order can
			// be placed.
			String imsi = SecretApp.getInstance().getSyncManager().getImsi();
			if (imsi == null || imsi.equals("")) {
				Toast.makeText(this.buyActivity,
						R.string.s_error_imsi, Toast.LENGTH_LONG).show();
				return;
			}
			// Parsing comes first, so a blank or non-numeric count throws here and lands in the
			// catch below before any receiver field is read.
			this.buyActivity.quantity = Integer
					.parseInt(this.buyActivity.countEdit.getText()
							.toString().trim());
			this.buyActivity.receiverName = this.buyActivity.nameEdit
					.getText().toString().trim();
			this.buyActivity.receiverAddress = this.buyActivity.addressEdit
					.getText().toString().trim();
			this.buyActivity.receiverPostCode = this.buyActivity.postCodeEdit
					.getText().toString().trim();
			this.buyActivity.receiverTel = this.buyActivity.telEdit
					.getText().toString().trim();
			this.buyActivity.receiverQq = this.buyActivity.qqEdit
					.getText().toString().trim();
			this.buyActivity.receiverDescr = this.buyActivity.descEdit
					.getText().toString().trim();
			// QQ and description may be left empty; only these four are required.
			if (TextUtils.isEmpty(this.buyActivity.receiverName)
					|| TextUtils.isEmpty(this.buyActivity.receiverAddress)
					|| TextUtils
							.isEmpty(this.buyActivity.receiverPostCode)
					|| TextUtils.isEmpty(this.buyActivity.receiverTel)) {
				Toast.makeText(this.buyActivity,
						R.string.tg_input_all, Toast.LENGTH_LONG)
						.show();
				return;
			}
			
			// The values are stored under the tg_buy_user_* keys even when the network check below
			// then fails.
			final AppConfig settings = SecretApp.getInstance().getSettings();
			settings.putString("tg_buy_user_name", this.buyActivity.receiverName);
			settings.putString("tg_buy_user_address", this.buyActivity.receiverAddress);
			settings.putString("tg_buy_user_code", this.buyActivity.receiverPostCode);
			settings.putString("tg_buy_user_tel", this.buyActivity.receiverTel);
			settings.putString("tg_buy_user_qq", this.buyActivity.receiverQq);
			settings.putString("tg_buy_user_description", this.buyActivity.receiverDescr);
			
			boolean isNetWorkAvailable = NetworkUtils.isNetworkAvailable(this.buyActivity);
			if(isNetWorkAvailable){
				GoodsBuyActivity.startOrder(this.buyActivity, imsi);
			}else{
				Toast.makeText(this.buyActivity, "网络不可用，请稍后", Toast.LENGTH_LONG).show();
			}
			
		} catch (final Exception e) {
			// the count field could not be parsed as a number
			Toast.makeText(this.buyActivity,
					R.string.tg_input_count_please, Toast.LENGTH_LONG).show();
		}
	}
}
