/*
 * Click handler that puts the string resource s_about_qq_value on the clipboard, then shows a long
 * toast with s_about_qq_clipboard.
 */
package cn.ys007.secret.activity;

import android.app.Activity;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import cn.ys007.secret.R;

final class MoreCopyQqClickListener implements View.OnClickListener {
    MoreActivity activity;

    MoreCopyQqClickListener(MoreActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	// The cast is to android.text.ClipboardManager, the text-only clipboard type, which the system
	// clipboard service also satisfies on newer platforms.
	ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        cmb.setText((CharSequence)activity.getString(R.string.s_about_qq_value));
        Toast.makeText(activity, R.string.s_about_qq_clipboard, Toast.LENGTH_LONG).show();
    }
}
