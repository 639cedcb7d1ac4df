/*
 * Keeps the buy screen's total in step with the count field: each text change recomputes the count
 * times the goods price in cents, divided by 100.
 */
package com.lorvotec.tiaogou.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class PriceWatcher implements TextWatcher {
	final GoodsBuyActivity buyActivity;
	PriceWatcher(GoodsBuyActivity buyActivity){
		this.buyActivity = buyActivity;
	}
	
	@Override
	public final void afterTextChanged(final Editable text) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence text, final int start,
			final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence text, final int start,
			final int before, final int count) {
		// An empty field shows ￥0.00, and text that does not parse as an int leaves the previous
		// total. For example, 3 at a price of 1250 shows ￥37.50.
		if (!TextUtils.isEmpty(text)) {
			try {
				Integer num = Integer.parseInt(text.toString());
				this.buyActivity.totalView.setText(String.format("￥%.2f",
						num.intValue() * this.buyActivity.goods.getPrice()
								/ 100.0));
			} catch (Exception e) {
			}
		} else {
			this.buyActivity.totalView.setText("￥0.00");
		}
	}
}
