package cn.ys007.secret.activity;

import org.json.JSONObject;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.net.RequestCallback;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.response.BaseResponse;

/**
 * The server's state of the paid order, {"errno":0,"paid":0|1,"integral":N}. Until the server
 * has the payment, it is asked again, up to PayHandler.RETRIES times.
 */
final class PayOrderCallback implements RequestCallback {
	final PayActivity activity;

	PayOrderCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(HttpRequest2 request, byte[] data) {
		if (activity.destroyed)
			return;
		try {
			if (new BaseResponse(data).isSuccess()) {
				JSONObject json = new JSONObject(new String(data, "UTF-8"));
				if (json.optInt("paid") == 1) {
					activity.dismissProgress();
					SecretApp.getInstance().getAccountManager().getConfig().integral = json.optInt("integral");
					activity.showToast(R.string.s_alipay_pay_succeed);
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (++activity.payState < PayHandler.RETRIES) {
			activity.handler.sendEmptyMessageDelayed(0, PayHandler.DELAY);
		} else {
			activity.dismissProgress();
			activity.showToast(R.string.s_alipay_pay_failed_tips);
		}
	}
}
