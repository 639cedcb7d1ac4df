package cn.ys007.secret.utils;

import com.iapppay.sdk.main.IAppPayOrderUtils;

public class PaySign {

	public static int checkSign(String sign, int payMode, Object paySdk,
			String result) {
		int ret = 0;
		switch (payMode) {
		case 5:
		case 6:
		case 7:
		case 8:
			try {
				if (IAppPayOrderUtils.checkPayResult(result, sign))
					ret = 1;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		}
		return ret;
	}

	public static String sign(String orderid, int payMode, Object paySdk) {
		String ret = "";
		switch (payMode) {
		case 5:
		case 6:
		case 7:
		case 8:
			try {
				if (paySdk instanceof IAppPayOrderUtils)
					ret = ((IAppPayOrderUtils) paySdk).getTransdata(orderid);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		}

		return ret;
	}
}
