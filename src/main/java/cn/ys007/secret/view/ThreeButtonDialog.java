/*
 * Shows a title, a message and up to three buttons. Each button dismisses the dialog and then runs
 * its own listener if one is set. Cancel and the third button are hidden when their text is null
 * or empty. The OK button has no listener parameter and okListener stays null, so OK only closes
 * the dialog.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ys007.secret.R;

public final class ThreeButtonDialog extends BaseDialog implements View.OnClickListener {
	
	public ThreeButtonDialog(Context context, String title, String msg, String ok, String cancel, String three, View.OnClickListener cancelListener, View.OnClickListener threeListener) {
		super(context, LayoutInflater.from(context).inflate(R.layout.dialog_content_message_three, null));
		
		TextView msgView = (TextView)contentContainer.findViewById(R.id.dialog_msg);
		msgView.setText(msg);
		
		titleView.setText(title);
		
		okButton = (Button)contentContainer.findViewById(R.id.dialog_ok_btn);
		okButton.setText(ok);
		okButton.setOnClickListener(this);
		okListener = null;
		
		cancelButton = (Button)contentContainer.findViewById(R.id.dialog_cancel_btn);
		cancelButton.setText(cancel);
		cancelButton.setOnClickListener(this);
		this.cancelListener = cancelListener;
		
		thirdButton = (Button)contentContainer.findViewById(R.id.dialog_three_btn);
		thirdButton.setText(three);
		thirdButton.setOnClickListener(this);
		this.thirdListener = threeListener;
		
		// This check runs after the texts are set, so a hidden button still holds its text and
		// listener. For example, cancel "" hides Cancel, while three "Later" keeps the third
		// button.
		if (cancel == null || cancel.length() <= 0) {
			cancelButton.setVisibility(View.GONE);
		}
		
		if (three == null || three.length() <= 0) {
			thirdButton.setVisibility(View.GONE);
		}
	}
	
	private Button okButton = null;
	private Button cancelButton = null;
	private Button thirdButton = null;
	
	private View.OnClickListener okListener = null;
	private View.OnClickListener cancelListener = null;
	private View.OnClickListener thirdListener = null;

	/**
	 * Buttons are matched by identity against the stored fields.
	 */
	public final void onClick(View v) {
		if (v == okButton) {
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
		else if (v == thirdButton) {
			dismiss();
			
			if (thirdListener != null) {
				thirdListener.onClick(v);
			}
		}
	}

}
