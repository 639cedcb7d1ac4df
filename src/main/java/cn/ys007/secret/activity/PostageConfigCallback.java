package cn.ys007.secret.activity;

import cn.ys007.secret.R;
import cn.ys007.secret.net.RequestCallback;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.response.BaseResponse;

/** The server's answer to the transfer order: done, or a dialog to retry. */
final class PostageConfigCallback implements RequestCallback {
	final PostageActivity activity;

	PostageConfigCallback(PostageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(HttpRequest2 request, byte[] data) {
		if (request.getId() != activity.submitRequestId)
			return;
		PostageActivity.clearSubmitRequest(activity);
		PostageActivity.dismissProgress(activity);
		if (new BaseResponse(data).isSuccess()) {
			activity.showToast(R.string.s_postage_paying_succeed);
			activity.finish();
		} else {
			PostageActivity.showRetryDialog(activity);
		}
	}
}
