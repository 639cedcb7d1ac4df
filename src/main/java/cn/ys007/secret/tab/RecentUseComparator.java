package cn.ys007.secret.tab;

import android.content.SharedPreferences;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders apps by the long stored under each package name, largest first. A package with no entry
 * counts as 0, so 200 sorts before 100 and before a missing one.
 */
final class RecentUseComparator implements Comparator {
	final HiddenAppsPage owner;
	private final SharedPreferences prefs;
	RecentUseComparator(HiddenAppsPage owner, SharedPreferences prefs) {
		this.owner = owner; this.prefs = prefs;
	}

	public final int compare(Object object1, Object object2) {
		Map<String,?> map1 = (Map<String,?>)object1;
		Map<String,?> map2 = (Map<String,?>)object2;
		String key1 = (String)map1.get( "packageName" );
		String key2 = (String)map2.get( "packageName" );

    	long value1 = prefs.getLong(key1, 0);
    	long value2 = prefs.getLong(key2, 0);
    	if ( value1 == value2 ) {
    		return 0;
    	}
    	return (value1 < value2 ? 1 : -1);
	}
}
