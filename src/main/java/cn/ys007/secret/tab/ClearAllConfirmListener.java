package cn.ys007.secret.tab;

import android.view.View;

/**
 * Confirm button of the header dialog. Calls resetNewFlags on the manager.
 */
final class ClearAllConfirmListener implements View.OnClickListener {
    final SmsPrivacyTab tab;

    ClearAllConfirmListener(SmsPrivacyTab tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        tab.manager.resetNewFlags();
    }
}
