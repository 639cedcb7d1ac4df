/*
 * Closes the owning directory-name dialog when its cancel button is tapped and reports nothing
 * back to the caller.
 */
package cn.ys007.secret.view;

import android.view.View;

final class AddImageDirCancelListener implements View.OnClickListener {
	final AddImageDirDialog owner;

	AddImageDirCancelListener(AddImageDirDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.dismiss();
	}
}
