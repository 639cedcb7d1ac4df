package cn.ys007.secret.activity;

import java.text.Collator;
import java.util.Comparator;

import cn.ys007.secret.manager.ContactItem;

/**
 * Orders contacts by name with the given collator.
 */
final class ContactNameComparator implements Comparator<ContactItem> {
	final ChooseFromAllActivity activity;
	private final Collator collator;

	ContactNameComparator(ChooseFromAllActivity activity, Collator collator) {
		this.activity = activity;
		this.collator = collator;
	}

	@Override
	public final int compare(ContactItem a, ContactItem b) {
		return collator.compare(a.name == null ? "" : a.name, b.name == null ? "" : b.name);
	}
}
