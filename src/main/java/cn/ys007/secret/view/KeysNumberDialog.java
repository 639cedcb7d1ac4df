/*
 * Builds a dialog that asks for a key number in the inflated layout's keysNumber field. The OK
 * listener checks the entry's length and passes it on. The cancel listener only dismisses the
 * dialog.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ys007.secret.R;

public final class KeysNumberDialog extends BaseDialog {
	/**
	 * Public, so code outside this class can reach the entry field directly.
	 */
	public EditText keysNumberEdit = null;
	private Button cancelButton = null;

	public KeysNumberDialog(Context context, View.OnClickListener listener) {
		super(context, LayoutInflater.from(context).inflate(
				R.layout.dialog_keys_number, null));

		// Clears the cancel callback, so closing with back reaches no callback.
		this.setOnCancelListener(null);
		keysNumberEdit = (EditText) this.contentContainer
				.findViewById(R.id.keysNumber);
		this.titleView.setText(getContext().getString(
				R.string.s_keys_number_title));
		Button okButton = (Button) this.contentContainer
				.findViewById(R.id.dialog_ok_btn);

		cancelButton = (Button) this.contentContainer
				.findViewById(R.id.dialog_cancel_btn);
		cancelButton.setOnClickListener(new KeysNumberCancelListener(this));
		okButton.setOnClickListener(new KeysNumberOkListener(this, listener));
	}
}
