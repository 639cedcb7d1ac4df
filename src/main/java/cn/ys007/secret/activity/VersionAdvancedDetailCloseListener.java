/*
 * Finishes VersionAdvancedDetailActivity when clicked; no other state is touched.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class VersionAdvancedDetailCloseListener implements View.OnClickListener {
    final VersionAdvancedDetailActivity activity;

    VersionAdvancedDetailCloseListener(VersionAdvancedDetailActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
