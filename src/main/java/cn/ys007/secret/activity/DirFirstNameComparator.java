/*
 * Orders BaiduPcsSoundActivity list entries held as HashMaps. Every map must hold an Integer under
 * "dir" and a String under "name"; a missing "dir" fails when it is unboxed.
 */
package cn.ys007.secret.activity;

import java.util.Comparator;
import java.util.HashMap;

// Directories first, then by name ignoring case
final class DirFirstNameComparator implements Comparator {
	final BaiduPcsSoundActivity activity;

	DirFirstNameComparator(final BaiduPcsSoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(final Object first, final Object second) {
		final HashMap firstItem = (HashMap) first;
		final HashMap secondItem = (HashMap) second;
		final int firstDir = ((Integer) firstItem.get("dir")).intValue();
		final int secondDir = ((Integer) secondItem.get("dir")).intValue();
		final String firstName = (String) firstItem.get("name");
		final String secondName = (String) secondItem.get("name");
		// In a mixed pair, only dir == 1 sorts first: 1 against 0 gives -1, and 0 against 1 gives
		// 1. Equal dir values fall through to the name check, so "b" against "A" gives a positive
		// result.
		if (firstDir != secondDir)
			if (firstDir == 1)
				return -1;
			else
				return 1;
		else
			return firstName.compareToIgnoreCase(secondName);
	}
}
