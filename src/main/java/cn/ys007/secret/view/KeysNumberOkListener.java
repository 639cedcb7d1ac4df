/*
 * Handles OK in the key-number dialog. An entry shorter than three characters is ignored and keeps
 * the dialog open; for example, "12" is ignored but "123" passes. A valid entry goes to the
 * caller's listener in the view's tag before the dialog closes.
 */
package cn.ys007.secret.view;

import android.view.View;

final class KeysNumberOkListener implements View.OnClickListener {
	final KeysNumberDialog owner;
	private final View.OnClickListener listener;

	KeysNumberOkListener(KeysNumberDialog owner,
			View.OnClickListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		String keysNumber = this.owner.keysNumberEdit.getEditableText()
				.toString();
		if (null == keysNumber || keysNumber.length() < 3) {
			return;
		}
		v.setTag(keysNumber);
		if (this.listener != null) {
			this.listener.onClick(v);
		}

		this.owner.dismiss();
	}
}
