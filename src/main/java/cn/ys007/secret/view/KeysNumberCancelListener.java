/*
 * Closes the owning key-number dialog when its cancel button is tapped and reports nothing to the
 * caller.
 */
package cn.ys007.secret.view;

import android.view.View;

final class KeysNumberCancelListener implements View.OnClickListener {
	final KeysNumberDialog owner;

	KeysNumberCancelListener(KeysNumberDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.dismiss();
	}
}
