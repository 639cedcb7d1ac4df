/*
 * Choice-dialog callback for one setting row. It stores the chosen option under that row's config
 * key, redraws the list, and then asks a new CallTransferManager to request numbers for the chosen
 * option.
 */
package cn.ys007.secret.adapter;

import android.content.Context;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.CallTransferManager;
import cn.ys007.secret.view.ChooseDialog;

final class OptionSelectListener implements ChooseDialog.ChooseListener {
    OptionSelectListener(final SettingAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemSelected(final int position) {
        // Only a non-zero choice calls SecretApp.getFeatures first; option 0 goes straight to
        // saving.
        if (position != 0) {
            final Context context = this.adapter.context;
            final SecretApp app = SecretApp.getInstance();
            app.getFeatures();
        }

        // The row's key comes from settingConfigNames at the row position; the value is the option
        // index.
        this.adapter.prefs.putInt(this.adapter.settingConfigNames[this.position], position);
        this.adapter.notifyDataSetChanged();

        // A fresh manager is made on every selection and is given the option index, so the request
        // matches the value just saved.
        final CallTransferManager manager = new CallTransferManager(this.adapter.context);

        manager.requestNumbers(position);
    }

    final SettingAdapter adapter;
    private final int position;
}
