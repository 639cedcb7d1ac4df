/*
 * Does nothing on click; it fills the cancel slot of the simulated-SMS delete confirmation dialog.
 */
package cn.ys007.secret.tab;

import android.view.View;

final class SmsCancelClickListener implements android.view.View.OnClickListener {

    final SimulateSmsPage page;

    SmsCancelClickListener(SimulateSmsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
    }
}
