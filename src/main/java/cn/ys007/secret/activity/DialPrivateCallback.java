package cn.ys007.secret.activity;

import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.request.ResponseCallback;
import cn.ys007.secret.response.BaseResponse;

/**
 * Answer of the private-call request.
 */
final class DialPrivateCallback implements ResponseCallback {
	final DialPrivateActivity activity;

	DialPrivateCallback(DialPrivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(HttpRequest2 request, byte[] data) {
		activity.onCallResult(new BaseResponse(data).isSuccess());
	}
}
