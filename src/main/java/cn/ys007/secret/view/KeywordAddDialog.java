/*
 * Asks for one keyword in a text field under a fixed title. Cancel dismisses through
 * DismissClickListener. OK goes to KeywordSubmitListener, which passes a non-empty keyword to the
 * caller's listener. keywordInput and messageView are public, so callers can prefill the field or
 * show a message.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ys007.secret.R;

public final class KeywordAddDialog extends BaseDialog {
	
	public KeywordAddDialog(Context context, View.OnClickListener listener) {
		super(context, LayoutInflater.from(context).inflate(R.layout.dialog_sfk_add, null));
		
		// Clears any cancel listener, so back-key cancellation closes the dialog without a
		// callback.
		setOnCancelListener(null);
		
		keywordInput = (EditText)contentContainer.findViewById(R.id.keyword);
		
		titleView.setText(getContext().getString(R.string.s_sfk_title));
		
		Button okButton = (Button)contentContainer.findViewById(R.id.dialog_ok_btn);
		messageView = (TextView)contentContainer.findViewById(R.id.dialog_msg);
		cancelButton = (Button)contentContainer.findViewById(R.id.dialog_cancel_btn);
		cancelButton.setOnClickListener(new DismissClickListener(this));
		okButton.setOnClickListener(new KeywordSubmitListener(this, listener));
	}
	
	public EditText keywordInput = null;
	public TextView messageView = null;
	private Button cancelButton = null;

	public final void setKeyword(String keyword) {
		keywordInput.setText(keyword);
	}
	
}
