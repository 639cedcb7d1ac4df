package cn.ys007.secret.response;

import org.json.JSONObject;

/**
 * An app-server answer: a JSON object with "errno" (0 = success). A missing or
 * unreadable body is a failure.
 */
public class BaseResponse {
	protected JSONObject json = null;
	protected int errno = -1;

	public BaseResponse(byte[] data) {
		if (data == null)
			return;
		try {
			json = new JSONObject(new String(data, "UTF-8"));
			errno = json.getInt("errno");
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
			errno = -1;
		}
	}

	public final boolean isSuccess() {
		return json != null && errno == 0;
	}
}
