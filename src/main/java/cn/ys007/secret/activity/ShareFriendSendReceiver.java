/*
 * Tracks SMS send results for the share screen, counting one result per broadcast. A success
 * removes the matching friend, and the screen closes with a success toast once the list is empty.
 */
package cn.ys007.secret.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.ys007.secret.R;

final class ShareFriendSendReceiver extends BroadcastReceiver {

    final ShareFriendActivity activity;

    ShareFriendSendReceiver(ShareFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The count rises before the result is checked, so failures also move sentCount toward
        // totalCount.
        activity.sentCount++;
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                String phone = intent.getStringExtra("phone");
                for (int i = 0; i < activity.contacts.size(); i++) {
                    // Only the first entry with that phone is removed per success.
                    if (activity.contacts.get(i).phone.equals(phone)) {
                        activity.contacts.remove(i);
                        activity.contactAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                if (activity.contacts.size() == 0) {
                    Toast.makeText(activity,
                            R.string.s_sharefriend_send_success,
                            Toast.LENGTH_LONG).show();
                    activity.finish();
                    return;
                }
                break;
            default:
                break;
        }
        // Reached only while the list is not empty. For example, with 3 messages and 1 failure in
        // any order, the third callback shows the failure toast.
        if (activity.sentCount >= activity.totalCount) {
            Toast.makeText(activity, R.string.s_sharefriend_send_fail,
                    Toast.LENGTH_LONG).show();
        }
    }

}
