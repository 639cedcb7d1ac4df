/*
 * Validates and sends the share SMS. It stops with a toast if the message text or the recipient
 * list is empty. Otherwise it collects each friend's phone number, hands the numbers and the text
 * to the activity to send, shows a success toast and closes the screen.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.FriendAdapter;

import java.util.ArrayList;
import java.util.List;

final class ShareFriendSendListener implements OnClickListener {

    final ShareFriendActivity activity;

    ShareFriendSendListener(ShareFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.smsContentEdit.getText().length() == 0) {
            Toast.makeText(activity, R.string.s_empty_sms_content,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.contacts.size() == 0) {
            Toast.makeText(activity, R.string.s_sharefriend_list_empty,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the phone numbers go to the sender and names are dropped. A number listed twice is
        // passed twice.
        List<String> contacts = new ArrayList<String>();
        for (FriendAdapter.Friend f : activity.contacts) {
            contacts.add(f.phone);
        }
        activity.sendSmsToContacts(contacts, activity.smsContentEdit.getText()
                .toString());
        Toast.makeText(activity, R.string.s_sharefriend_send_success,
                Toast.LENGTH_LONG).show();
        activity.finish();
    }

}
