/*
 * Copies the SMS text currently in the share screen's editor to the system clipboard through the
 * text-only ClipboardManager. It then reports success through the activity's showMessage.
 */
package cn.ys007.secret.activity;

import android.app.Service;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;

import cn.ys007.secret.R;

final class ShareFriendCopySmsListener implements OnClickListener {

    final ShareFriendActivity activity;

    ShareFriendCopySmsListener(ShareFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity
                .getSystemService(Service.CLIPBOARD_SERVICE);
        clipboard.setText(activity.smsContentEdit.getText().toString());
        activity.showMessage(R.string.s_sharefriend_sms_copy_success);
    }

}
