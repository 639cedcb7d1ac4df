package cn.ys007.secret.activity;

import cn.ys007.secret.R;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.request.ResponseCallback;
import cn.ys007.secret.response.BaseResponse;

/** After a message is sent: on success the input is cleared and the history reloaded. */
final class FeedbackSubmitCallback implements ResponseCallback {
	final FeedbackActivity activity;

	FeedbackSubmitCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(HttpRequest2 request, byte[] data) {
		activity.dismissProgress();
		if (new BaseResponse(data).isSuccess()) {
			activity.inputView.setText("");
			activity.showMessage(R.string.s_feedback_success);
			activity.loadFeedback();
		} else {
			activity.showMessage(R.string.s_feedback_fail);
		}
	}
}
