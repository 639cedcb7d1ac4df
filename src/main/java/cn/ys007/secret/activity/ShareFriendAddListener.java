/*
 * Adds the typed phone number to the share list. An empty field only shows a toast. Otherwise the
 * number is paired with its contact display name and appended as a Friend, then the list view is
 * refreshed and the field cleared.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.FriendAdapter;

final class ShareFriendAddListener implements OnClickListener {

    final ShareFriendActivity activity;

    ShareFriendAddListener(ShareFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.phoneNumberEdit.getText().length() == 0) {
            Toast.makeText(activity, R.string.s_phonenumber_empty,
                    Toast.LENGTH_SHORT).show();
        } else {
            // No duplicate check is made, so the same number can be added more than once.
            String phone = activity.phoneNumberEdit.getText().toString();
            String name = SecretApp.getInstance().getDataManager()
                    .getContactDisplayName(phone);
            activity.contacts.add(new FriendAdapter.Friend(name, phone));
            activity.contactAdapter.notifyDataSetChanged();
            activity.phoneNumberEdit.setText("");
        }
    }

}
