/*
 * Shows a title, a message and up to two buttons with caller-given labels. Each button dismisses
 * the dialog and then calls its own optional listener. A null or empty cancel label hides the
 * cancel button, which makes this a single-button notice.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ys007.secret.R;

public final class MessageDialog extends BaseDialog implements View.OnClickListener {
	private Button okButton = null;
	private Button cancelButton = null;
	private View.OnClickListener okListener = null;
	private View.OnClickListener cancelListener = null;

	public MessageDialog(Context context, String title, String message, String ok,
			String cancel, View.OnClickListener okListener, View.OnClickListener cancelListener) {
		super(context, LayoutInflater.from(context).inflate(
				R.layout.dialog_content_message, null));

		TextView textView = (TextView) this.contentContainer
				.findViewById(R.id.dialog_msg);
		textView.setText(message);

		this.titleView.setText(title);
		okButton = (Button) this.contentContainer
				.findViewById(R.id.dialog_ok_btn);
		okButton.setText(ok);
		okButton.setOnClickListener(this);
		this.okListener = okListener;
		cancelButton = (Button) this.contentContainer
				.findViewById(R.id.dialog_cancel_btn);
		cancelButton.setText(cancel);
		cancelButton.setOnClickListener(this);
		this.cancelListener = cancelListener;
		// Both the label and the listener are set before the button is hidden, so a hidden button
		// keeps its listener.
		if (cancel == null || cancel.length() <= 0) {
			cancelButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onClick(View v) {
		// The dialog is dismissed before the caller's listener runs, so a listener that opens
		// another dialog opens it over a closed one.
		if (v == this.okButton) {
			this.dismiss();
			if (this.okListener != null) {
				this.okListener.onClick(v);
			}
		} else if (v == this.cancelButton) {
			this.dismiss();
			if (this.cancelListener != null) {
				this.cancelListener.onClick(v);
			}
		}
	}
}
