/*
 * Click handler that starts UninstallActivity from the MoreActivity it holds; the clicked view is
 * not used at all.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class UninstallClickListener implements View.OnClickListener {
    MoreActivity activity;

    UninstallClickListener(MoreActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	Intent intent = new Intent(activity, UninstallActivity.class);
	activity.startActivity(intent);
    }
}
