package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.MessageDialog;

/**
 * Header click shows a confirmation dialog. Separate listeners handle the confirm and cancel
 * buttons.
 */
final class ClearAllClickListener implements View.OnClickListener {
    final SmsPrivacyTab tab;

    ClearAllClickListener(SmsPrivacyTab tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        String title = tab.activity.getString(R.string.s_delall_title);
        String msg = tab.activity.getString(R.string.s_delall_msg);
        String ok = tab.activity.getString(R.string.s_ok);
        String cancel = tab.activity.getString(R.string.s_cancel);
        MessageDialog dlg = new MessageDialog( tab.activity, title, msg, ok, cancel,
                new ClearAllConfirmListener(tab),
                new ClearAllCancelListener(tab));
        dlg.show();
    }
}
