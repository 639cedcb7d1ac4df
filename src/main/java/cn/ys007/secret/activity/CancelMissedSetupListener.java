package cn.ys007.secret.activity;

import android.content.Context;
import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.view.ResourceToast;

/**
 * 取消漏网之鱼安装
 *
 */
final class CancelMissedSetupListener implements View.OnClickListener {
    private final Context context;
    
    CancelMissedSetupListener(Context context) {
        this.context = context;
    }
    
    @Override
    public final void onClick(View v) {
        if(SecretApp.getInstance().getFileCache().cancelMissedSetup()) {
            new ResourceToast(context).setMessage(R.string.s_cancel_missed_setup_succeed).show();  
            SecretApp.getInstance().getSettings().putBoolean("not_setup_plugin", false);
        }else {
            new ResourceToast(context).setMessage(R.string.s_cancel_missed_setup_failed).show();
            SecretApp.getInstance().getSettings().putBoolean("not_setup_plugin", false);
        }
    }

}
