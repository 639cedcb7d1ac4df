/*
 * Click listener for a boolean setting row that flips the value stored under that row's config key
 * and redraws the settings list.
 */
package cn.ys007.secret.adapter;

import android.view.View;

final class ToggleBooleanListener implements View.OnClickListener {
    ToggleBooleanListener(final SettingAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // A key that was never saved reads as false, so the first click stores true.
        final boolean checked = this.adapter.prefs.getBoolean(this.adapter.settingConfigNames[this.position], false);

        this.adapter.prefs.putBoolean(this.adapter.settingConfigNames[this.position], !checked);
        this.adapter.notifyDataSetChanged();
    }

    final SettingAdapter adapter;
    private final int position;
}
