package cn.ys007.secret.response;

/** The answer to getPrivatePhoneConfig: the wares id of the top-up and its description. */
public class ProductResponse extends BaseResponse {
	public ProductResponse(byte[] data) {
		super(data);
	}

	public final String getWaresId() {
		return isSuccess() ? json.optString("wares_id") : "";
	}

	public final String getDescription() {
		return isSuccess() ? json.optString("description") : "";
	}
}
