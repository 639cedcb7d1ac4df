/*
 * Keypad handler for the shortcut launcher. Each press appends the pressed view's tag to the typed
 * password. When the result equals the stored password, the app's secret VIEW link opens inside
 * this package with the password attached, and the launcher finishes.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import cn.ys007.secret.SecretApp;

final class ShortcutPasswordListener implements OnClickListener {

    final ShortcutLauncherActivity activity;

    ShortcutPasswordListener(ShortcutLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setInputPassword(new StringBuilder(String.valueOf(activity.inputPassword)).append(
                view.getTag()).toString());
        String pwd = SecretApp.getInstance().getSettings().getPassword();
        // The check runs after every key, so a match opens the link as soon as the last needed key
        // is pressed. A null stored password never matches.
        if (pwd != null && pwd.equals(activity.inputPassword)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.putExtra("password", activity.inputPassword);
            intent.setData(Uri.parse("secret://secret.secret.com/secret"));
            intent.setPackage(activity.getPackageName());
            activity.startActivity(intent);
            activity.finish();
        }
    }

}
