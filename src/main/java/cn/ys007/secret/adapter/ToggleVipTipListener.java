/*
 * Click listener for a boolean setting row. It flips the value under the row's config key and
 * redraws the list. When switching from off to on, it calls SecretApp.getFeatures first and then
 * shows a message dialog titled with the row's name, using the s_vip_auto_close_tips text.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.view.MessageDialog;

final class ToggleVipTipListener implements View.OnClickListener {
    ToggleVipTipListener(final SettingAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // A missing key reads as false, so the first click switches the setting on.
        final boolean checked = this.adapter.prefs.getBoolean(this.adapter.settingConfigNames[this.position], false);

        if (!checked) {
            final Context context = this.adapter.context;
            final SecretApp app = SecretApp.getInstance();
            app.getFeatures();
        }

        // The flip is stored and redrawn before any dialog, so the list already shows the new
        // state.
        this.adapter.prefs.putBoolean(this.adapter.settingConfigNames[this.position], !checked);
        this.adapter.notifyDataSetChanged();

        // Tested on the value from before the flip, so the tip shows only when turning on.
        if (!checked) {
            // The empty second label and null callbacks leave OK as the only button.
            final MessageDialog dialog = new MessageDialog(this.adapter.context,
                    this.adapter.settingNames[this.position], this.adapter.context.getString(R.string.s_vip_auto_close_tips), this.adapter.context
                            .getString(R.string.s_ok), "", null, null);

            dialog.show();
        }
    }

    final SettingAdapter adapter;
    private final int position;
}
