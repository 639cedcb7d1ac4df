/*
 * Back-button handler for ShareFriendActivity that simply finishes the screen.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ShareFriendBackListener implements OnClickListener {

    final ShareFriendActivity activity;

    ShareFriendBackListener(ShareFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
