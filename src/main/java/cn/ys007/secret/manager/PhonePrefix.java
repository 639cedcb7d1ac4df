package cn.ys007.secret.manager;

/**
 * The international prefix that the system may store numbers with. The app works with Chinese
 * numbers (its IP-call and operator codes are Chinese), so this is China's "+86".
 */
public final class PhonePrefix {
	private PhonePrefix() {
	}

	public static String getPhonePrefix() {
		return "+86";
	}
}
