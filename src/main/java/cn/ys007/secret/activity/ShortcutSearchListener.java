/*
 * Click handler that clears the typed password in ShortcutLauncherActivity by setting it to an
 * empty string.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ShortcutSearchListener implements OnClickListener {

    final ShortcutLauncherActivity activity;

    ShortcutSearchListener(ShortcutLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setInputPassword("");
    }

}
