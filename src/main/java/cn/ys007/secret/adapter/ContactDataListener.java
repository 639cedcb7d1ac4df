/*
 * Keeps a ContactAdapter's full contact list in step with the data manager's change callbacks by
 * editing the adapter's package-private fields directly. Each handler that alters the list re-runs
 * the adapter's filter with its current text, so the filtered list and the rows follow.
 */
package cn.ys007.secret.adapter;

import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableContacts;

final class ContactDataListener implements PhoneDataManager.ContactListener {

	private final ContactAdapter owner;

	ContactDataListener(ContactAdapter contactAdapter) {
		owner = contactAdapter;
	}

	@Override
	public void onContactsChanged() {
		// A bulk change replaces the list with a fresh one from the manager and re-sorts it by
		// name.
		owner.contacts = owner.contactManager.getContacts();
		TableContacts.ContactData.sortByName(owner.contacts);
		owner.filter(owner.filter);
		owner.notifyDataSetChanged();
	}

	@Override
	public void onContactChanged(int type, TableContacts.ContactData data) {
		// Replaces the first contact with the same id without re-sorting, so the contact keeps its
		// old position; an unknown id changes nothing and triggers no refresh.
		boolean isChanged = false;
		for (int i = 0; i < owner.contacts.size(); i++) {
			if (((TableContacts.ContactData) owner.contacts.get(i)).id == data.id) {
				owner.contacts.set(i, data);
				isChanged = true;
				break;
			}
		}
		if (isChanged) {
			owner.filter(owner.filter);
			owner.notifyDataSetChanged();
		}
	}

	@Override
	public void onContactDeleted(long id) {
		boolean isDeleted = false;

		for (int i = 0; i < owner.contacts.size(); i++) {
			if (((TableContacts.ContactData) owner.contacts.get(i)).id == id) {
				owner.contacts.remove(i);
				isDeleted = true;
				break;
			}
		}
		if (isDeleted) {
			owner.filter(owner.filter);
			owner.notifyDataSetChanged();
		}

	}

	@Override
	public void onContactSaved(TableContacts.ContactData result) {
		// The saved contact is appended, then the whole list is re-sorted so it lands in name
		// order.
		owner.contacts.add(result);
		TableContacts.ContactData.sortByName(owner.contacts);
		owner.filter(owner.filter);
		owner.notifyDataSetChanged();
	}

}
