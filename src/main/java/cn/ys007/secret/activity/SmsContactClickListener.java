/*
 * Click handler that asks the activity's contactHelper to start picking a contact, passing the
 * activity itself as host.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class SmsContactClickListener implements View.OnClickListener {
    ModifySmsActivity activity;

    SmsContactClickListener(ModifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.contactHelper.pickContact(activity);
    }
}
