/*
 * Click handler that starts DeleteLogActivity from the MoreActivity it holds; the clicked view is
 * not used at all.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class DeleteLogClickListener implements View.OnClickListener {
    MoreActivity activity;

    DeleteLogClickListener(MoreActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	Intent intent = new Intent(activity, DeleteLogActivity.class);
	activity.startActivity(intent);
    }
}
