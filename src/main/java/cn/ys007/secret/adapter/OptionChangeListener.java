/*
 * Choice-dialog callback for one setting row: it stores the chosen option index as an int under
 * that row's config key and redraws the settings list.
 */
package cn.ys007.secret.adapter;

import cn.ys007.secret.view.ChooseDialog;

final class OptionChangeListener implements ChooseDialog.ChooseListener {
    OptionChangeListener(final SettingAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemSelected(final int position) {
        // this.position is the row and picks the key; the parameter position is the option index
        // that gets stored.
        this.adapter.prefs.putInt(this.adapter.settingConfigNames[this.position], position);
        this.adapter.notifyDataSetChanged();
    }

    final SettingAdapter adapter;
    private final int position;
}
