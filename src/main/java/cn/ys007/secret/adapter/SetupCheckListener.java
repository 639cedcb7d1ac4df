/*
 * Click listener for a settings row that sets up missed-call cancelling through the app's file
 * cache. On success it redraws the settings list so the row can show the new state. On failure it
 * shows a toast built from a string resource.
 */
package cn.ys007.secret.adapter;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.view.ResourceToast;

final class SetupCheckListener implements View.OnClickListener {
    SetupCheckListener(final SettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        final SecretApp app = SecretApp.getInstance();

        // setupCancelMissed reports success as a boolean; only a true result leads to a redraw.
        if (app.getFileCache().setupCancelMissed()) {
            this.adapter.notifyDataSetChanged();
        } else {
            final ResourceToast toast = new ResourceToast(this.adapter.context);

            toast.setMessage(R.string.s_cancel_missed_setup_failed);
            toast.show();
        }
    }

    final SettingAdapter adapter;
}
