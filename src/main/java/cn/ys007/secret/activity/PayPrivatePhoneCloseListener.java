package cn.ys007.secret.activity;

import android.view.View;

/**
 * 关闭事件监听
 *
 */
final class PayPrivatePhoneCloseListener implements View.OnClickListener {

    final PayPrivatePhoneActivity activity;
    
    PayPrivatePhoneCloseListener(PayPrivatePhoneActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
