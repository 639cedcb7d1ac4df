package cn.ys007.secret.activity;

import org.json.JSONObject;

import cn.ys007.secret.R;
import cn.ys007.secret.net.RequestCallback;
import cn.ys007.secret.net.ServerRequest;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.response.BaseResponse;

/** The server's order, {"errno":0,"order_no","count","sku"}: it is paid with the request's pay type. */
final class AlipayCallback implements RequestCallback {
	final PayActivity activity;

	AlipayCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(HttpRequest2 request, byte[] data) {
		if (activity.destroyed || request.getId() != activity.alipayRequestId)
			return;
		PayActivity.clearOrderRequest(activity);
		activity.dismissProgress();
		try {
			if (!new BaseResponse(data).isSuccess())
				throw new Exception("no order");
			JSONObject json = new JSONObject(new String(data, "UTF-8"));
			activity.orderNo = json.getString("order_no");
			activity.orderCount = json.optInt("count", 1);
			activity.skuId = json.optString("sku");
			PayActivity.startPayment(activity, activity.selectedItem, activity.orderNo, ((ServerRequest) request).getPayType());
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast(R.string.s_alipay_getorder_failed);
		}
	}
}
