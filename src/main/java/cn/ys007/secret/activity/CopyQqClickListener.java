/*
 * Copies the QQ value string from resources to the clipboard, then shows a long toast confirming
 * the copy.
 */
package cn.ys007.secret.activity;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import cn.ys007.secret.R;

final class CopyQqClickListener implements View.OnClickListener {
	final AboutActivity activity;

	CopyQqClickListener(final AboutActivity activity) {
		this.activity = activity;
	}

	/**
	 * "clipboard" is the Context.CLIPBOARD_SERVICE key, and the result is cast to the older
	 * android.text.ClipboardManager type.
	 */
	@Override
	public final void onClick(final View view) {
		((ClipboardManager) activity.getSystemService("clipboard"))
				.setText(activity.getString(R.string.s_about_qq_value));
		Toast.makeText(activity, R.string.s_about_qq_clipboard, Toast.LENGTH_LONG).show();
	}
}
