package cn.ys007.secret.response;

import org.json.JSONObject;

/**
 * An app-server answer: a JSON object with "errno" (0 = success) and "errmsg". A missing or
 * unreadable body is a failure.
 */
public class BaseResponse {
	protected JSONObject json = null;
	protected int errno = -1;
	protected String errmsg = "";

	public BaseResponse(byte[] data) {
		if (data == null)
			return;
		try {
			json = new JSONObject(new String(data, "UTF-8"));
			errno = json.getInt("errno");
			errmsg = json.optString("errmsg");
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
			errno = -1;
		}
	}

	public final boolean isSuccess() {
		return json != null && errno == 0;
	}

	public final String getErrorMessage() {
		return errmsg;
	}
}
