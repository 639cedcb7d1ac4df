/*
 * Dismisses the owning ToastDialog when its content is tapped.
 */
package cn.ys007.secret.view;

import android.view.View;

final class ToastDialogClickListener implements View.OnClickListener {
	final ToastDialog owner;

	ToastDialogClickListener(ToastDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dismiss();
	}
}
