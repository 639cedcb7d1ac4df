/*
 * Copies contact name changes into CallLogAdapter's loaded rows; only onContactChanged acts, and
 * the other callbacks do nothing.
 */
package cn.ys007.secret.adapter;

import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableCalllog;
import cn.ys007.secret.manager.TableContacts;

final class ContactUpdateListener implements PhoneDataManager.ContactListener {
	final CallLogAdapter adapter;

	ContactUpdateListener(CallLogAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onContactsChanged() {
	}

	@Override
	public final void onContactChanged(int source, TableContacts.ContactData d) {
		// Skipped unless the event's source bits overlap adapter.source.count().
		if((adapter.source.count() & source) == 0)
			return;
		boolean updated=false;
		// Every row whose number equals the contact's number gets the new display name, which also
		// overrides any stranger label getView stored.
		for(int i = 0; i< adapter.items.size(); i++) {
			TableCalllog.CalllogData cd = (TableCalllog.CalllogData)adapter.items.get(i);
			if(d.phoneNumber.equals(cd.number)) {
				cd.contactName = d.displayName;
				updated = true;
			}
		}
		if(updated)
			adapter.notifyDataSetChanged();
	}

	@Override
	public final void onContactDeleted(long contactId) {
	}

	@Override
	public final void onContactSaved(TableContacts.ContactData d) {
	}
}
