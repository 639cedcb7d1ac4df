/*
 * Records the outcome of a sent SMS in the session's message store. The message id comes from the
 * "id" extra, and the result code decides between type 2 and type 5. The type is written as an SMS
 * type or as a conversation type depending on isSystemSms.
 */
package cn.ys007.secret.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsSendResultReceiver extends BroadcastReceiver {

    final SmsSessionActivity activity;

    SmsSendResultReceiver(SmsSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing id extra reads as 0.
        long id = intent.getLongExtra("id", 0);
        String tag = "send message receiver, id=" + id + " result="
                + getResultCode();
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                // 2: sent
                if (activity.isSystemSms) {
                    activity.messageStore.updateSmsType(id, 2);
                } else {
                    activity.messageStore.updateConversationType(id, 2);
                }
                break;
            // Any result code other than RESULT_OK is handled here.
            default:
                // 5: failed
                if (activity.isSystemSms) {
                    activity.messageStore.updateSmsType(id, 5);
                } else {
                    activity.messageStore.updateConversationType(id, 5);
                }
                break;
        }
    }

}
