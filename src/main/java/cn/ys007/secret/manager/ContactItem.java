package cn.ys007.secret.manager;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A system contact (name and number) as listed by the choosers.
 */
public class ContactItem {
	public String name = "";
	public String number = "";
	public boolean checked = false;

	/** Sorts the list in place by name. */
	public static void sortByName(List list) {
		final Collator collator = Collator.getInstance();
		Collections.sort(list, new Comparator<Object>() {
			public int compare(Object a, Object b) {
				String n1 = ((ContactItem) a).name, n2 = ((ContactItem) b).name;
				return collator.compare(n1 == null ? "" : n1, n2 == null ? "" : n2);
			}
		});
	}
}
