/*
 * Cancel button handler that closes ModifySmsActivity without setting a result, so the caller
 * receives RESULT_CANCELED.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class SmsCancelClickListener implements View.OnClickListener {
    ModifySmsActivity activity;

    SmsCancelClickListener(ModifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
