package cn.ys007.secret.response;

/** The answer to orderPrivatePhone: the order data for the pay SDK, its pay type and notify url. */
public class PayResponse extends BaseResponse {
	public PayResponse(byte[] data) {
		super(data);
	}

	public final String getData() {
		return isSuccess() ? json.optString("data") : "";
	}

	public final int getPayType() {
		return isSuccess() ? json.optInt("pay_type") : 0;
	}

	public final String getNotifyUrl() {
		return isSuccess() ? json.optString("notify_url") : "";
	}
}
