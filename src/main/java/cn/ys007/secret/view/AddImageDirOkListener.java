/*
 * Handles OK in the directory-name dialog. An empty name keeps the dialog open. Any other name is
 * put in the clicked view's tag, where the caller's listener reads it, and then the dialog closes.
 */
package cn.ys007.secret.view;

import android.view.View;

final class AddImageDirOkListener implements View.OnClickListener {
	final AddImageDirDialog owner;
	private final View.OnClickListener listener;

	AddImageDirOkListener(AddImageDirDialog owner,
			View.OnClickListener dirAddListener) {
		this.owner = owner;
		this.listener = dirAddListener;
	}

	@Override
	public final void onClick(View v) {
		String dirName = owner.nameEdit.getEditableText()
				.toString();
		if (null == dirName || dirName.length() == 0) {
			return;
		}

		// The tag must be set before the listener runs, because the name reaches the caller only
		// through it.
		v.setTag(dirName);
		if (this.listener != null) {
			this.listener.onClick(v);
		}

		this.owner.dismiss();
	}
}
