/*
 * Handles taps in the in-call global settings list. Every tap marks the tapped row as selected in
 * the adapter. The row at index 3 also checks whether LockReceiver is an active device
 * administrator and opens the system add-admin screen when it is not.
 */
package cn.ys007.secret.activity;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.service.LockReceiver;

final class SettingIncallGlobalItemClickListener implements
        OnItemClickListener {

    final SettingIncallGlobalActivity activity;

    SettingIncallGlobalItemClickListener(SettingIncallGlobalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {

        // The row is marked selected first, so it stays selected whether or not admin activation
        // follows.
        activity.settingAdapter.setSelected(position);
        if (position == 3) {
            try {
                DevicePolicyManager policyManager = (DevicePolicyManager) SecretApp
                        .getInstance().getSystemService(Context.DEVICE_POLICY_SERVICE);
                ComponentName mAdminName = new ComponentName(
                        SecretApp.getInstance(), LockReceiver.class);
                // If the receiver is already an active admin, nothing more happens.
                if (!policyManager.isAdminActive(mAdminName)) {
                    Intent intent = new Intent(
                            DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                            mAdminName);
                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                            "incalling");
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                // A failure while getting the service or starting the screen is logged and
                // swallowed, and the selection stays in place.
                e.printStackTrace();
            }
        }
    }

}
