package cn.ys007.secret.activity;

import cn.ys007.secret.R;
import cn.ys007.secret.net.RequestCallback;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.response.BaseResponse;

/** The server's answer to an activation code ({"errno":0} when it grants the present). */
final class PayLevelConfigCallback implements RequestCallback {
	final PayLevelActivity activity;

	PayLevelConfigCallback(PayLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(HttpRequest2 request, byte[] data) {
		if (request.getId() != activity.presentRequestId)
			return;
		activity.presentRequestId = 0;
		activity.dismissProgress();
		activity.showMessage(new BaseResponse(data).isSuccess() ? R.string.s_success_get_present : R.string.s_error_get_present);
	}
}
