/*
 * SeekBar listener that saves each shake sensitivity value as "shake_value" in the settings list's
 * prefs; the touch start and stop callbacks do nothing.
 */
package cn.ys007.secret.adapter;

import android.widget.SeekBar;

final class ShakeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    ShakeSeekBarListener(final SettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Writes on every change, including changes set from code, since fromUser is ignored.
        this.adapter.prefs.putInt("shake_value", progress);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }

    final SettingAdapter adapter;
}
