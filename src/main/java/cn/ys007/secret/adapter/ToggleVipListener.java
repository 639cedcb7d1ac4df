/*
 * Click listener for a boolean setting row, with explicit on and off branches. Turning off just
 * stores false and redraws. Turning on calls SecretApp.getFeatures, stores true, redraws, and
 * shows a message dialog titled with the row's name, using the s_vip_auto_close_tips text.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.view.MessageDialog;

final class ToggleVipListener implements View.OnClickListener {
    ToggleVipListener(final SettingAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // A key that was never saved reads as false, so the first click takes the turn-on branch.
        final boolean checked = this.adapter.prefs.getBoolean(this.adapter.settingConfigNames[this.position], false);

        if (checked) {
            // Stores a fixed false rather than a negation, so the result does not depend on a
            // second read.
            this.adapter.prefs.putBoolean(this.adapter.settingConfigNames[this.position], false);
            this.adapter.notifyDataSetChanged();
        } else {
            final Context context = this.adapter.context;
            final SecretApp app = SecretApp.getInstance();
            app.getFeatures();

            // Saved and redrawn before the dialog opens, so the row is checked while the tip is on
            // screen.
            this.adapter.prefs.putBoolean(this.adapter.settingConfigNames[this.position], true);
            this.adapter.notifyDataSetChanged();

            // Only OK is offered: the second label is "" and both callbacks are null.
            final MessageDialog dialog = new MessageDialog(this.adapter.context,
                    this.adapter.settingNames[this.position], this.adapter.context.getString(R.string.s_vip_auto_close_tips), this.adapter.context
                            .getString(R.string.s_ok), "", null, null);

            dialog.show();
        }
    }

    final SettingAdapter adapter;
    private final int position;
}
