/*
 * Click handler that asks the activity's contact picker for a single-contact pick, passing the
 * activity itself as the context.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class SettingBurglarproofOperateListener implements OnClickListener {

    final SettingBurglarproofActivity activity;

    SettingBurglarproofOperateListener(SettingBurglarproofActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.contactPicker.pickContact(activity);
    }

}
