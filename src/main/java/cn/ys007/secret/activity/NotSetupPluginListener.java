package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.SecretApp;

final class NotSetupPluginListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View v) {
        SecretApp.getInstance().getSettings().putBoolean("not_setup_plugin", false);
    }
}
