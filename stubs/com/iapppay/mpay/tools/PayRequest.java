// Stand-in for the older IAppPay "mpay" SDK (not served by any registry): the order parameters.
package com.iapppay.mpay.tools;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PayRequest {
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public void addParam(String name, Object value) {
		params.put(name, value);
	}
}
