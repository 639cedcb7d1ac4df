/*
 * Asks for a digits-only entry. When the entry is not empty, it stores it through the settings'
 * setUserName, closes and notifies the caller. An empty entry shows a toast and keeps the dialog
 * open. There is no cancel button; cancelling by other means goes to the supplied
 * OnCancelListener.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;

public final class PasswordDialog extends BaseDialog implements View.OnClickListener {

	public PasswordDialog(Context context, View.OnClickListener okListener,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, LayoutInflater.from(context).inflate(R.layout.dialog_content_password, null));
		
		passwordInput = (EditText)contentContainer.findViewById(R.id.password);
		// DigitsKeyListener used as an input filter drops any non-digit characters that are typed
		// or pasted.
		passwordInput.setFilters(new InputFilter[] {new DigitsKeyListener()});
		
		titleView.setText(getContext().getString(R.string.s_hide_title));
		
		this.okButton = (Button)contentContainer.findViewById(R.id.dialog_ok_btn);
		this.okButton.setOnClickListener(this);
		this.okListener = okListener;
		
		this.setOnCancelListener(cancelListener);
		
		toast = new ResourceToast(this.getContext());
	}
	
	private EditText passwordInput = null;
	private Button okButton = null;
	private View.OnClickListener okListener = null;
	private ResourceToast toast = null;

	public final void onClick(View v) {
		if (v == okButton) {
			String name = passwordInput.getEditableText().toString();
			if (name.length() <= 0) {
				// The earlier toast is cancelled before it is shown again, so repeated empty taps
				// don't stack messages.
				toast.cancel();
				toast.setMessage(R.string.s_empty_pwd).show();
				return;
			}
			
			SecretApp.getInstance().getSettings().setUserName(name);
			
			dismiss();
			
			if (okListener != null) {
				okListener.onClick(v);
			}
		}
	}
}
