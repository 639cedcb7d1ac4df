/*
 * Receiver bound to ShareFriendActivity whose onReceive is empty, so any broadcast it receives has
 * no effect.
 */
package cn.ys007.secret.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ShareFriendEmptyReceiver extends BroadcastReceiver {

    final ShareFriendActivity activity;

    ShareFriendEmptyReceiver(ShareFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    }

}
