package cn.ys007.secret.manager;

/**
 * Holds the row record of the locked-app list (see AppLockManager).
 */
public final class ContactListHolder {

	public static class ContactListItem {
		/** package name */
		public String name = "";
		/** app label */
		public String number = "";
		public long time = 0;
	}
}
