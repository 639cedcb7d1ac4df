/*
 * Click listener that closes HideImageMoveActivity by calling finish, without setting a result
 * itself.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class FinishClickListener3 implements View.OnClickListener {
    final HideImageMoveActivity activity;

    FinishClickListener3(HideImageMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
