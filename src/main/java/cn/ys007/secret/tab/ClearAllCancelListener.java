package cn.ys007.secret.tab;

import android.view.View;

/**
 * Cancel button of the clear dialog. Takes no action.
 */
final class ClearAllCancelListener implements View.OnClickListener {
    final SmsPrivacyTab tab;

    ClearAllCancelListener(SmsPrivacyTab tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
    }
}
