package cn.ys007.secret.activity;

import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.request.ResponseCallback;
import cn.ys007.secret.response.FeedbackResponse;

/** Shows the feedback history the server sent; a failed load keeps the list as it is. */
final class FeedbackListCallback implements ResponseCallback {
	final FeedbackActivity activity;

	FeedbackListCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(HttpRequest2 request, byte[] data) {
		FeedbackResponse response = new FeedbackResponse(data);
		if (response.isSuccess()) {
			activity.items.clear();
			activity.items.addAll(response.entries);
			activity.adapter.notifyDataSetChanged();
			activity.listView.setSelection(activity.items.size() - 1);
		}
	}
}
