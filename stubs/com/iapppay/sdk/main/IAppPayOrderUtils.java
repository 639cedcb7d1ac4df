// Stand-in for the IAppPay payment SDK (not served by any registry): the order builder. Its transdata is
// the order as a query string; it verifies no payment result, as it holds no platform key.
package com.iapppay.sdk.main;

import java.net.URLEncoder;

public final class IAppPayOrderUtils {
	private String appid = "";
	private int waresid = 0;
	private String cporderid = "";
	private String appuserid = "";
	private float price = 0;
	private String cpprivateinfo = "";
	private String notifyurl = "";

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setWaresid(int waresid) {
		this.waresid = waresid;
	}

	public void setCporderid(String cporderid) {
		this.cporderid = cporderid;
	}

	public void setAppuserid(String appuserid) {
		this.appuserid = appuserid;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setCpprivateinfo(String cpprivateinfo) {
		this.cpprivateinfo = cpprivateinfo;
	}

	public void setNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
	}

	/** The order as transdata for IAppPay.startPay; key is the app's private key. */
	public String getTransdata(String key) {
		return "appid=" + enc(appid) + "&waresid=" + waresid + "&cporderid=" + enc(cporderid) + "&appuserid=" + enc(appuserid)
				+ "&price=" + price + "&cpprivateinfo=" + enc(cpprivateinfo) + "&notifyurl=" + enc(notifyurl);
	}

	/** Whether signValue is a genuinely signed payment result; none is, without the payment platform. */
	public static boolean checkPayResult(String signValue, String key) {
		return false;
	}

	private static String enc(String s) {
		return s == null ? "" : URLEncoder.encode(s);
	}
}
