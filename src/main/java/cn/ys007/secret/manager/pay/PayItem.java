package cn.ys007.secret.manager.pay;

import org.json.JSONObject;

/**
 * One thing to buy from the app server's pay config: a VIP time package (timeLimit days) or a
 * count package (countLimit uses), its price in yuan and the ids each pay channel knows it by.
 */
public class PayItem {
	public String payKey = "";
	public String title = "";
	public String desc0 = "";
	public String desc1 = "";
	public String body = "";
	public int price = 0;
	public int waresId = 0;
	public String mmPayCode = "";
	public String productId = "";
	public int integral = 0;
	public int timeLimit = 0;
	public int countLimit = 0;

	/** An item of the config's "items": {"paykey","title","price","waresid",...}. */
	public static PayItem fromJson(JSONObject json) {
		PayItem item = new PayItem();
		item.payKey = json.optString("paykey");
		item.title = json.optString("title");
		item.desc0 = json.optString("desc0");
		item.desc1 = json.optString("desc1");
		item.body = json.optString("body");
		item.price = json.optInt("price");
		item.waresId = json.optInt("waresid");
		item.mmPayCode = json.optString("mmpaycode");
		item.productId = json.optString("productid");
		item.integral = json.optInt("integral");
		item.timeLimit = json.optInt("time_limit");
		item.countLimit = json.optInt("count_limit");
		return item;
	}
}
