package cn.ys007.secret.adapter;

import android.view.View;

import cn.ys007.secret.manager.pay.PayItem;

final class PayItemClickListener implements View.OnClickListener {
	final PayListAdapter adapter;
	private final PayItem item;

	PayItemClickListener(PayListAdapter adapter, PayItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		adapter.onPayClick(item);
	}
}
