package cn.ys007.secret.adapter;

import android.view.View;

/**
 * Click listener that does nothing on click; it only keeps a reference to its SettingAdapter.
 */
final class NoOpClickListener implements View.OnClickListener {
    NoOpClickListener(final SettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
    }

    final SettingAdapter adapter;
}
