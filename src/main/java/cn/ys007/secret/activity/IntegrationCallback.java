package cn.ys007.secret.activity;

import org.json.JSONObject;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.net.RequestCallback;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.response.BaseResponse;

/** Paying with points: {"errno":0,"integral":N} on success, errno 2 when the points do not suffice. */
final class IntegrationCallback implements RequestCallback {
	static final int NOT_ENOUGH = 2;

	final PayActivity activity;

	IntegrationCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(HttpRequest2 request, byte[] data) {
		if (activity.destroyed)
			return;
		activity.dismissProgress();
		BaseResponse response = new BaseResponse(data);
		try {
			if (response.isSuccess()) {
				SecretApp.getInstance().getAccountManager().getConfig().integral = new JSONObject(new String(data, "UTF-8")).optInt("integral");
				activity.showToast(R.string.s_pay_integration_success);
				return;
			}
			if (data != null && new JSONObject(new String(data, "UTF-8")).optInt("errno") == NOT_ENOUGH) {
				activity.showToast(R.string.s_pay_integration_enough);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.showToast(R.string.s_pay_integration_fail);
	}
}
