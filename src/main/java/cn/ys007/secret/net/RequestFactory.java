package cn.ys007.secret.net;

import cn.ys007.secret.NativeEncrypt;

/** Builds the pay requests of the app server. */
public final class RequestFactory {
	public static ServerRequest createLevelConfigRequest(RequestCallback callback) {
		return new ServerRequest(callback, "cinterface", "getPayConfig2", "key", NativeEncrypt.getInstance().getRequestKey());
	}

	public static ServerRequest createOrderRequest(RequestCallback callback, String imsi, String payKey, String count, String payData) {
		return new ServerRequest(callback, "cinterface", "payOrder", "imsi", imsi, "paykey", payKey, "paycount", count, "paydata", payData, "key", NativeEncrypt.getInstance().getRequestKey());
	}

	public static ServerRequest createOrderQueryRequest(RequestCallback callback, String orderNo, String count, String skuId) {
		return new ServerRequest(callback, "cinterface", "queryOrder", "orderno", orderNo, "paycount", count, "sku", skuId, "key", NativeEncrypt.getInstance().getRequestKey());
	}
}
