package cn.ys007.secret.net;

import cn.ys007.secret.request.HttpRequest2;

/** An app-server request that also carries the pay type its order is for. */
public class ServerRequest extends HttpRequest2 {
	private int payType = 0;

	public ServerRequest(RequestCallback callback, String action, String method, String... params) {
		super(callback, action, method, params);
	}

	public final void setPayType(int payType) {
		this.payType = payType;
	}

	public final int getPayType() {
		return payType;
	}
}
