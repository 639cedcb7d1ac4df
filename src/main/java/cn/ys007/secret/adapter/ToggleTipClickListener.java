/*
 * Click listener for a boolean setting row. It flips the stored value under the row's config key
 * and redraws the list. When switching on, it first calls SecretApp.getFeatures, then shows a
 * message dialog titled with the row's name, using the s_vip_auto_close_tips text and an OK
 * button.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.view.MessageDialog;

final class ToggleTipClickListener implements View.OnClickListener {
    ToggleTipClickListener(final SettingAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // A missing key reads as false, so the first click turns the setting on and shows the tip.
        final boolean checked = this.adapter.prefs.getBoolean(this.adapter.settingConfigNames[this.position], false);

        if (!checked) {
            final Context context = this.adapter.context;
            final SecretApp app = SecretApp.getInstance();
            app.getFeatures();
        }

        // Saved and redrawn before the dialog, so the tip appears over an already updated row.
        this.adapter.prefs.putBoolean(this.adapter.settingConfigNames[this.position], !checked);
        this.adapter.notifyDataSetChanged();

        // Uses the value from before the flip; turning the setting off shows nothing.
        if (!checked) {
            // The second button label is "" and both callbacks are null, so the dialog only offers
            // OK.
            final MessageDialog dialog = new MessageDialog(this.adapter.context,
                    this.adapter.settingNames[this.position], this.adapter.context.getString(R.string.s_vip_auto_close_tips), this.adapter.context
                            .getString(R.string.s_ok), "", null, null);

            dialog.show();
        }
    }

    final SettingAdapter adapter;
    private final int position;
}
