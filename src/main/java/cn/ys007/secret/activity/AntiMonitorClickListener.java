/*
 * Click handler that starts AntiMonitorActivity from the MoreActivity it was built with; the
 * clicked view passed to onClick is ignored.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class AntiMonitorClickListener implements View.OnClickListener {
    MoreActivity activity;

    AntiMonitorClickListener(MoreActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	Intent intent = new Intent(activity, AntiMonitorActivity.class);
	activity.startActivity(intent);
    }
}
