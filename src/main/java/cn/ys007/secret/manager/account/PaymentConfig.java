package cn.ys007.secret.manager.account;

/** The user's payment account: the account id and the points (integral) it holds. */
public class PaymentConfig {
	public String account = "";
	public int integral = 0;
}
