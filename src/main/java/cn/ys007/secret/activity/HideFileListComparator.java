/*
 * Sort order for HideFileListActivity's rows, each a HashMap with "dir" and "name": the -1 row
 * first, then dir 1 rows, with ties broken by a case-insensitive name comparison.
 */
package cn.ys007.secret.activity;

import java.util.Comparator;
import java.util.HashMap;

final class HideFileListComparator implements Comparator {
	final HideFileListActivity activity;

	HideFileListComparator(HideFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object first, Object second) {
		HashMap firstItem = (HashMap) first;
		HashMap secondItem = (HashMap) second;
		int firstDir = ((Integer) firstItem.get("dir")).intValue();
		int secondDir = ((Integer) secondItem.get("dir")).intValue();
		String firstName = (String) firstItem.get("name");
		String secondName = (String) secondItem.get("name");
		if (firstDir != secondDir) {
			if (firstDir == -1)
				return -1;
			if (secondDir == -1)
				return 1;
			if (firstDir == 1)
				return -1;
			else
				return 1;
		} else {
			// Same dir value, for example two dir 0 rows named "b.txt" and "A.jpg":
			// compareToIgnoreCase gives a positive value, so "A.jpg" sorts first.
			return firstName.compareToIgnoreCase(secondName);
		}
	}

}
