/*
 * Builds a text-entry dialog with a message, an edit box and OK and Cancel buttons. Only Cancel
 * gets a handler here. The views are public so that callers can set the message, attach their own
 * OK handler and read the entered text.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ys007.secret.R;

public final class EditDialog extends BaseDialog {
	public TextView messageView = null;
	public EditText editText = null;
	public Button okButton = null;
	public Button cancelButton = null;
	
	public EditDialog(Context context) {
		super(context, LayoutInflater.from(context).inflate(R.layout.dialog_content_edit, null));
		
		messageView = (TextView) contentContainer.findViewById(R.id.dialog_msg);
		editText = (EditText) contentContainer.findViewById(R.id.dialog_edit);
		okButton = (Button) contentContainer.findViewById(R.id.dialog_ok_btn);
		cancelButton = (Button) contentContainer.findViewById(R.id.dialog_cancel_btn);
		cancelButton.setOnClickListener(new EditCancelListener(this));
	}
}
