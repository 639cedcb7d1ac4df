package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.request.ResponseCallback;
import cn.ys007.secret.response.ProductResponse;

/**
 * 私密电话充值配置请求回调
 *
 */
final class PhoneConfigCallback implements ResponseCallback {
    final PayPrivatePhoneActivity activity;
    
    PhoneConfigCallback(PayPrivatePhoneActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResponse(HttpRequest2 request, byte[] response) {
        try {
            activity.dismissProgress();
            
            ProductResponse rsp = new ProductResponse(response);
            if(rsp.isSuccess()) {
                activity.waresId = rsp.getWaresId();
                activity.descView.setText(rsp.getDescription());
                activity.feeInput.setVisibility(View.VISIBLE);
                activity.payButton.setVisibility(View.VISIBLE);
                activity.descView.setVisibility(View.VISIBLE);
            }else {
                activity.showMessage(R.string.s_pay_private_phone_config_error);
            }
        }catch(Exception e) {
            e.printStackTrace();
            activity.showMessage(R.string.s_pay_private_phone_config_error);
        }
    }
}
