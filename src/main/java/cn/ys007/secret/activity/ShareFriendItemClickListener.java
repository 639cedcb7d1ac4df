/*
 * Handles a tap in the share list by opening a choice dialog. The dialog is built from the tapped
 * friend's phone number and the share operator strings.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.FriendAdapter;
import cn.ys007.secret.view.ChooseDialog;

final class ShareFriendItemClickListener implements OnItemClickListener {

    final ShareFriendActivity activity;

    ShareFriendItemClickListener(ShareFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        FriendAdapter.Friend f = activity.contacts.get(position);
        String[] strOperator = activity.getResources().getStringArray(
                R.array.s_sharefriend_operator);
        ChooseDialog dialog = new ChooseDialog(activity, f.phone, strOperator,
                -1, new ShareFriendOperationListener(this, position));
        dialog.show();
    }

}
