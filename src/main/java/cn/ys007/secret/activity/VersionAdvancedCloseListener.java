/*
 * Finishes VersionAdvancedActivity when clicked; no other state is touched.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class VersionAdvancedCloseListener implements View.OnClickListener {
    final VersionAdvancedActivity activity;

    VersionAdvancedCloseListener(VersionAdvancedActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
