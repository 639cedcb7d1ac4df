/*
 * Opens VersionAdvancedDetailActivity for a tapped list row, passing the row's index as the
 * position extra. The row id argument is not read.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class VersionAdvancedItemClickListener implements AdapterView.OnItemClickListener {
    final VersionAdvancedActivity activity;

    VersionAdvancedItemClickListener(VersionAdvancedActivity act) {
        this.activity = act;
    }

    @Override
    public final void onItemClick(AdapterView arg0, View arg1, int position, long id) {
        Intent intent = new Intent(activity, VersionAdvancedDetailActivity.class);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
