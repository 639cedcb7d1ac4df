/*
 * Takes two digits-only entries. When both are filled and equal, it stores the second through the
 * settings' setUserName, closes and notifies the caller. If either check fails, a toast appears
 * and the dialog stays open with its text intact. Cancel only dismisses, because cancelListener is
 * never set.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;

public final class ResetPasswordDialog extends BaseDialog implements View.OnClickListener {

	public ResetPasswordDialog(Context context, View.OnClickListener okListener) {
		super(context, LayoutInflater.from(context).inflate(R.layout.dialog_content_reset_password, null));
		
		oldPasswordInput = (EditText)contentContainer.findViewById(R.id.oldPassword);
		// Same digits-only filter as the second field.
		oldPasswordInput.setFilters(new InputFilter[] {new DigitsKeyListener()});
		
		newPasswordInput = (EditText)contentContainer.findViewById(R.id.newPassword);
		newPasswordInput.setFilters(new InputFilter[] {new DigitsKeyListener()});
		
		titleView.setText(getContext().getString(R.string.s_hide_title));
		
		this.okButton = (Button)contentContainer.findViewById(R.id.dialog_ok_btn);
		this.okButton.setOnClickListener(this);
		this.okListener = okListener;
		
		this.cancelButton = (Button)contentContainer.findViewById(R.id.dialog_cancel_btn);
		this.cancelButton.setOnClickListener(this);
		this.cancelListener = null;
		
		toast = new ResourceToast(this.getContext());
	}
	
	private EditText oldPasswordInput = null;
	private EditText newPasswordInput = null;
	private Button okButton = null;
	private View.OnClickListener okListener = null;
	private Button cancelButton = null;
	private View.OnClickListener cancelListener = null;
	private ResourceToast toast = null;

	public final void onClick(View v) {
		if (v == okButton) {
			String oldPwd = oldPasswordInput.getEditableText().toString();
			String newPwd = newPasswordInput.getEditableText().toString();
			// If either field is empty, the method stops here with the s_empty_pwd message; the
			// equality check below runs only when both have text.
			if (oldPwd.length() <= 0 || newPwd.length() <= 0) {
				toast.cancel();
				toast.setMessage(R.string.s_empty_pwd).show();
				return;
			}
			
			// The entries must match exactly: "1234" and "1234" pass, while "1234" and "12345"
			// show the s_error_password_equal message.
			if (!oldPwd.equals(newPwd)) {
				toast.cancel();
				toast.setMessage(R.string.s_error_password_equal).show();
				return;
			}
			
			// Both entries are equal at this point, so storing newPwd stores the same text as
			// oldPwd.
			SecretApp.getInstance().getSettings().setUserName(newPwd);
			
			dismiss();
			
			if (okListener != null) {
				okListener.onClick(v);
			}
		}
		else if (v == cancelButton) {
			dismiss();
			
			if (cancelListener != null) {
				cancelListener.onClick(v);
			}
		}
	}
}
