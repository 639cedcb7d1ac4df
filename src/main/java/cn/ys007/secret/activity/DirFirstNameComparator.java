package cn.ys007.secret.activity;

import java.util.Comparator;
import java.util.HashMap;

// Directories first, then by name ignoring case
final class DirFirstNameComparator implements Comparator {
	/**
	 * Each item map must hold an Integer under "dir" and a String under "name"; a missing "dir"
	 * throws on unboxing.
	 */
	final BaiduPcsSoundActivity activity;

	DirFirstNameComparator(final BaiduPcsSoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(final Object obj, final Object obj1) {
		final HashMap hashmap = (HashMap) obj;
		final HashMap hashmap1 = (HashMap) obj1;
		final int i = ((Integer) hashmap.get("dir")).intValue();
		final int j = ((Integer) hashmap1.get("dir")).intValue();
		final String s = (String) hashmap.get("name");
		final String s1 = (String) hashmap1.get("name");
		// Only a dir value of 1 counts as a directory and sorts ahead of the other item.
		if (i != j)
			if (i == 1)
				return -1;
			else
				return 1;
		else
			return s.compareToIgnoreCase(s1);
	}
}
