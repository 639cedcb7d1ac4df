package cn.ys007.secret.activity;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Sorts dir -1 first, then dir 1, then all other values. Entries with the same dir value sort by
 * name, ignoring case.
 */
final class HideFileListComparator implements Comparator {
	final HideFileListActivity activity;

	HideFileListComparator(HideFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		HashMap hashmap1 = (HashMap) obj1;
		HashMap hashmap2 = (HashMap) obj2;
		int i = ((Integer) hashmap1.get("dir")).intValue();
		int j = ((Integer) hashmap2.get("dir")).intValue();
		String s = (String) hashmap1.get("name");
		String s1 = (String) hashmap2.get("name");
		if (i != j) {
			if (i == -1)
				return -1;
			if (j == -1)
				return 1;
			if (i == 1)
				return -1;
			else
				return 1;
		} else {
			return s.compareToIgnoreCase(s1);
		}
	}

}
