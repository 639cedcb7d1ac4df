package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.pay.PayItem;

/**
 * Confirms a transfer: the account it went to (the chosen PayItem: title = bank, desc0 = account
 * number) and the name it was made under. Without a chosen account it only says so.
 */
public final class PostageSelectDialog extends BaseDialog implements View.OnClickListener {
	private final PayItem bank;
	private final EditText payerView;
	private final OnSelectListener listener;

	public PostageSelectDialog(Context context, PayItem bank, OnSelectListener listener) {
		super(context, LayoutInflater.from(context).inflate(R.layout.dialog_content_choosebank, null));
		this.bank = bank;
		this.listener = listener;
		titleView.setText(R.string.s_choosebank_title);
		TextView nameView = (TextView) contentContainer.findViewById(R.id.name);
		payerView = (EditText) contentContainer.findViewById(R.id.edit);
		if (bank == null) {
			nameView.setText(R.string.s_empty_choose);
			payerView.setVisibility(View.GONE);
		} else {
			nameView.setText(bank.title + "\n" + bank.desc0);
		}
		contentContainer.findViewById(R.id.dialog_ok_btn).setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		dismiss();
		if (bank != null)
			listener.onSelected(bank, payerView.getText().toString().trim());
	}

	public static interface OnSelectListener {
		public void onSelected(PayItem bank, String payer);
	}
}
