/*
 * Click listener that ignores clicks; its constructor argument is not kept.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    NoOpClickListener(HideImageDirActivity activity) {
    }

    @Override
    public final void onClick(View view) {
    }
}
