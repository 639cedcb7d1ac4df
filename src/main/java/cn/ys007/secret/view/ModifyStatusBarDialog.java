/*
 * Edits a title and a content text for one status-bar slot and saves both to AppConfig when OK is
 * pressed. Callers fill the fields with setTitleText and setContentText and choose the slot with
 * setStatusBarIndex before showing the dialog. OK saves, dismisses and then calls the caller's
 * listener; Cancel dismisses without saving.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.AppConfig;

public final class ModifyStatusBarDialog extends BaseDialog implements View.OnClickListener { 

	public ModifyStatusBarDialog(Context context, View.OnClickListener okListener) {
		super(context, LayoutInflater.from(context).inflate(R.layout.dialog_modify_statusbar, null));

		titleInput = (EditText)contentContainer.findViewById(R.id.titleEdit);
		contentInput = (EditText)contentContainer.findViewById(R.id.contentEdit);

		titleView.setText(getContext().getString(R.string.s_dialog_statusbar_title));

		okButton = (Button)contentContainer.findViewById(R.id.dialog_ok_btn);
		okButton.setOnClickListener(this);
		this.okListener = okListener;

		cancelButton = (Button)contentContainer.findViewById(R.id.dialog_cancel_btn);
		cancelButton.setOnClickListener(this);
		// This class has no setter for cancelListener, so Cancel only dismisses.
		this.cancelListener = null;
	}

	private EditText titleInput = null;
	private EditText contentInput = null;

	private Button okButton = null;
	private View.OnClickListener okListener = null;

	private Button cancelButton = null;
	private View.OnClickListener cancelListener = null;

	/**
	 * Defaults to 0, so without a call to setStatusBarIndex the texts are saved to slot 0.
	 */
	private int statusBarIndex = 0;

	public final void setStatusBarIndex(int index) {
		statusBarIndex = index;
	}

	public final void setTitleText(String title) {
		titleInput.setText(title);
	}

	public final void setContentText(String content) {
		contentInput.setText(content);
	}

	/**
	 * Each listener receives the clicked button as its view argument.
	 */
	public final void onClick(View v) {
		if (v == okButton) {
			String title = titleInput.getEditableText().toString();
			String content = contentInput.getEditableText().toString();

			// Both texts are saved even when empty; nothing is checked first.
			AppConfig config = SecretApp.getInstance().getSettings();
			config.setStatusBarTitle(statusBarIndex, title);
			config.setStatusBarContent(statusBarIndex, content);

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
