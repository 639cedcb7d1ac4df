/*
 * Shows a dialog with editable message text and an OK button. On OK, empty text brings up a toast
 * and keeps the dialog open. Otherwise the text is put in the clicked view's tag for the caller's
 * listener, and then the dialog closes. The title and the text can be preset through the two
 * setters.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ys007.secret.R;

public final class IncallSmsDialog extends BaseDialog implements
		View.OnClickListener {
	private EditText smsContentEdit = null;
	private Button okButton = null;
	private View.OnClickListener listener = null;
	/**
	 * One toast object is reused for every empty-text warning.
	 */
	private ResourceToast smsSender = null;

	public IncallSmsDialog(Context context, View.OnClickListener listener) {
		super(context, LayoutInflater.from(context).inflate(
				R.layout.dialog_content_incall_sms, null));

		smsContentEdit = (EditText) this.contentContainer
				.findViewById(R.id.smsContent);
		this.titleView.setText(getContext()
				.getString(R.string.s_hide_title));
		okButton = (Button) this.contentContainer
				.findViewById(R.id.dialog_ok_btn);
		okButton.setOnClickListener(this);
		this.listener = listener;

		// Clears the cancel callback, so closing with back reports nothing.
		this.setOnCancelListener(null);
		smsSender = new ResourceToast(getContext());
	}

	public final void setDialogTitle(String title) {
		this.titleView.setText(title);
	}

	public final void setSmsContent(String content) {
		smsContentEdit.setText(content);
	}

	@Override
	public final void onClick(View v) {
		if (v == this.okButton) {
			String sms = smsContentEdit.getEditableText().toString();

			if (0 >= sms.length()) {
				// Cancels the toast from an earlier tap before showing the warning again.
				smsSender.cancel();
				smsSender.setMessage(R.string.s_smscontent_empty)
						.show();
				return;
			}

			// With no listener the text is dropped, but the dialog still closes.
			if (this.listener != null) {
				v.setTag(sms);
				this.listener.onClick(v);
			}

			this.dismiss();
		}
	}
}
