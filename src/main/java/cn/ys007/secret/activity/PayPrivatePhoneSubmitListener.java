package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;

/**
 * 支付按钮点击事件监听
 *
 */
final class PayPrivatePhoneSubmitListener implements View.OnClickListener {

    final PayPrivatePhoneActivity activity;
    
    PayPrivatePhoneSubmitListener(PayPrivatePhoneActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            if(activity.waresId == null || activity.waresId.length() == 0) {
                return;
            }
            
            String strPhoneFee = activity.feeInput.getText().toString();
            if(strPhoneFee.length() == 0) {
                activity.showMessage(R.string.s_pay_private_phone_fee_empty);
            }else {
                activity.fee = Integer.parseInt(strPhoneFee) * 100;
                if(activity.fee <= 0) {
                    activity.showMessage(R.string.s_pay_private_phone_fee_empty);
                    return;
                }
                
                PayPrivatePhoneActivity.orderPrivatePhone(activity);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        
    }

}
