/*
 * Click listener for a boolean setting row that flips the stored value under that row's config key
 * and redraws the list. No dialog is shown.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.View;

import cn.ys007.secret.SecretApp;

final class ToggleClickListener implements View.OnClickListener {
    ToggleClickListener(final SettingAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // A missing key reads as false, so the first click counts as switching on.
        final boolean checked = this.adapter.prefs.getBoolean(this.adapter.settingConfigNames[this.position], false);

        // Only switching from off to on calls SecretApp.getFeatures first.
        if (!checked) {
            final Context context = this.adapter.context;
            final SecretApp app = SecretApp.getInstance();
            app.getFeatures();
        }

        // The new value is the negation of the one read above, with no read in between.
        this.adapter.prefs.putBoolean(this.adapter.settingConfigNames[this.position], !checked);
        this.adapter.notifyDataSetChanged();
    }

    final SettingAdapter adapter;
    private final int position;
}
