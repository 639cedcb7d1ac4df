package cn.ys007.secret.activity;

import cn.ys007.secret.R;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.request.ResponseCallback;
import cn.ys007.secret.response.PayResponse;

/**
 * 获取支付订单回调
 *
 */
final class AlipayOrderCallback implements ResponseCallback {
    
    final PayPrivatePhoneActivity activity;
    
    AlipayOrderCallback(PayPrivatePhoneActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResponse(HttpRequest2 request, byte[] response) {
        try {
            activity.dismissProgress();
            
            PayResponse rsp = new PayResponse(response);
            if(rsp.isSuccess()) {
                String strData = rsp.getData();
                int signType = rsp.getPayType() == 0 ? 7 : rsp.getPayType();
                String strNotifyUrl = rsp.getNotifyUrl();
                activity.startPayment(strData, signType);
            }else {// 获取failed
                if(response != null){
                    String msgContent = new String(response);
                }                    
                activity.showMessage(R.string.s_alipay_getorder_failed);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
}
