/*
 * Click handler that has the activity's contact picker start a multi-contact pick, passing the
 * activity as the context.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ShareFriendPickContactListener implements OnClickListener {

    final ShareFriendActivity activity;

    ShareFriendPickContactListener(ShareFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.contactPicker.pickContacts(activity);
    }

}
