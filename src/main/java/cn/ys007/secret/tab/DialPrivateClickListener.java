/*
 * Handler for the header's private dial button; a click opens the private dial screen through
 * SecretUtils.
 */
package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.utils.SecretUtils;

final class DialPrivateClickListener implements View.OnClickListener {
	final DialPrivateTab owner;
	DialPrivateClickListener(DialPrivateTab owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		SecretUtils.openPrivateDial(owner.activity, "");
}
}
