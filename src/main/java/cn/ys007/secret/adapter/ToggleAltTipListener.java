/*
 * Click listener for a boolean setting row. Each click flips the stored value under that row's
 * config key and redraws the list. When the value goes from off to on, it also shows a message
 * dialog titled with the row's name, using the s_vip_auto_close_tips1 text.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.MessageDialog;

final class ToggleAltTipListener implements View.OnClickListener {
    ToggleAltTipListener(final SettingAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // A key that was never saved counts as false, so the first click turns it on.
        final boolean checked = this.adapter.prefs.getBoolean(this.adapter.settingConfigNames[this.position], false);

        if (!checked) {
            final Context context = this.adapter.context;
        }

        // The flip is saved and redrawn before the dialog, so the row already looks checked while
        // the tip is shown.
        this.adapter.prefs.putBoolean(this.adapter.settingConfigNames[this.position], !checked);
        this.adapter.notifyDataSetChanged();

        // Keyed on the value before the flip, so the dialog appears only when switching on.
        if (!checked) {
            final MessageDialog dialog = new MessageDialog(this.adapter.context,
                    this.adapter.settingNames[this.position], this.adapter.context.getString(R.string.s_vip_auto_close_tips1), this.adapter.context
                            .getString(R.string.s_ok), "", null, null);

            dialog.show();
        }
    }

    final SettingAdapter adapter;
    private final int position;
}
