/*
 * Takes the notice list from the broadcast's "notice" extra and stores it on SecretActivity. It
 * then resets the index to the first entry and asks the activity to show that notice.
 */
package cn.ys007.secret.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NoticeReceiver extends BroadcastReceiver {

    final SecretActivity activity;

    NoticeReceiver(SecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.notices = intent.getParcelableArrayListExtra("notice");
        activity.noticeIndex = 0;
        activity.showNotice();
    }

}
