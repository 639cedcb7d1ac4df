package cn.ys007.secret.activity;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;

import com.iapppay.interfaces.callback.IPayResultCallback;

/**
 * 支付结果回调
 *
 */
final class PayResultCallback implements IPayResultCallback  {
    final BaseActivity activity;
    private final int signType;
    
    PayResultCallback(BaseActivity activity, int signType) {
        this.activity = activity;
        this.signType = signType;
    }
    
    @Override
    public final void onPayResult(int resultCode, String signValue, String resultInfo) {
        if(resultCode == 0) { // 支付成功
            String signature = signValue;
            String signLog = "signValue = " + signValue;
            if(signature == null) { // 没有签名数据，按失败处理
                activity.showMessage(R.string.s_alipay_pay_failed);
                return;
            }
            
            byte [] orginData = null;
            int result = NativeEncrypt.getInstance().checkSign(signType, orginData, signature);
            if(result != 1) {
                activity.showMessage(R.string.s_alipay_check_sign_failed);
            }else {
                activity.showMessage(R.string.s_alipay_pay_succeed_tips);
            }
        }else if(2 == resultCode) {
            // 用户取消，不提示
        }else{ // 支付失败
            activity.showMessage(R.string.s_alipay_pay_failed);
        }
    }
}
