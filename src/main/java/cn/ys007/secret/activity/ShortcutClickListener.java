/*
 * Click handler that starts ShortcutActivity from the MoreActivity it holds; the clicked view is
 * not used at all.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class ShortcutClickListener implements View.OnClickListener {
    MoreActivity activity;

    ShortcutClickListener(MoreActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	Intent intent = new Intent(activity, ShortcutActivity.class);
	activity.startActivity(intent);
    }
}
