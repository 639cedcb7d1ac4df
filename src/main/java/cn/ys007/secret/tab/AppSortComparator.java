package cn.ys007.secret.tab;

import android.content.pm.ApplicationInfo;

import java.util.Comparator;
import java.util.Map;

import cn.ys007.secret.manager.AppLockManager;
import cn.ys007.secret.manager.ContactListHolder.ContactListItem;

/**
 * Apps known to AppLockManager come first, those with the larger time ahead. Non-system apps come
 * before system apps.
 */
final class AppSortComparator implements Comparator {
	final HiddenAppsPage owner;
	AppSortComparator(HiddenAppsPage owner) {
		this.owner = owner;
	}

	public final int compare(Object object1, Object object2) {
		Map<String,?> map1 = (Map<String,?>)object1;
		Map<String,?> map2 = (Map<String,?>)object2;
		String pack1 = (String)map1.get("packageName");
		String pack2 = (String)map2.get("packageName");
		ContactListItem item1 = AppLockManager.getInstance().findItem( pack1 );
		ContactListItem item2 = AppLockManager.getInstance().findItem( pack2 );
		if ( item1 != null && item2 != null ) {
			return item1.time < item2.time ? 1 : (item1.time > item2.time ? -1 : 0);
		}
		if (item1 != null) {
			return -1;
		}

		if (item2 != null) {
			return 1;
		}

		int flags1 = (Integer)map1.get("flags");
		int flags2 = (Integer)map2.get("flags");
		int hidden1 = flags1 & ApplicationInfo.FLAG_SYSTEM;
		int hidden2 = flags2 & ApplicationInfo.FLAG_SYSTEM;
		// Each masked value is 0 or FLAG_SYSTEM (1). A user app against a system app gives 0 - 1 =
		// -1, so the user app sorts first.
		return hidden1 - hidden2;
	}
}
