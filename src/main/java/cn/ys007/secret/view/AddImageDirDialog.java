/*
 * Builds a dialog that asks for a directory name from the inflated layout's name field and its OK
 * and cancel buttons. The OK listener checks the typed name and hands it to the caller's listener.
 * The cancel listener only dismisses the dialog.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ys007.secret.R;

public final class AddImageDirDialog extends BaseDialog {
	/**
	 * Package-visible so the OK listener can read the typed name from it.
	 */
	EditText nameEdit = null;
	private Button cancelButton = null;

	public AddImageDirDialog(Context context, View.OnClickListener dirAddListener) {
		super(context, LayoutInflater.from(context).inflate(
				R.layout.dialog_hide_image_dir_add, null));

		// Clears the cancel callback, so closing the dialog with back reaches no callback.
		this.setOnCancelListener(null);
		nameEdit = (EditText) this.contentContainer.findViewById(R.id.name);
		this.titleView.setText(getContext().getString(
				R.string.s_hide_image_dir_add));
		Button okButton = (Button) this.contentContainer
				.findViewById(R.id.dialog_ok_btn);

		cancelButton = (Button) this.contentContainer
				.findViewById(R.id.dialog_cancel_btn);
		cancelButton.setOnClickListener(new AddImageDirCancelListener(this));
		okButton.setOnClickListener(new AddImageDirOkListener(this,
				dirAddListener));
	}
}
