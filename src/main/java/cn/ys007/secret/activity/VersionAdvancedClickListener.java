/*
 * Click handler that starts VersionAdvancedActivity from the MoreActivity it holds; the clicked
 * view is not used at all.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class VersionAdvancedClickListener implements View.OnClickListener {
    MoreActivity activity;

    VersionAdvancedClickListener(MoreActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	Intent i = new Intent(activity, VersionAdvancedActivity.class);
	activity.startActivity(i);
    }
}
