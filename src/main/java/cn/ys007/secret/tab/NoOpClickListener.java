/*
 * Click handler that does nothing; it serves as the cancel action of SimulateActionListener's
 * delete confirmation.
 */
package cn.ys007.secret.tab;

import android.view.View;

final class NoOpClickListener implements android.view.View.OnClickListener {

    final SimulateAllPage page;

    NoOpClickListener(SimulateAllPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
    }
}
