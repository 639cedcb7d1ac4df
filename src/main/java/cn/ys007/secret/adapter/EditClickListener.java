/*
 * Turns a click on a row's edit button into an OnEditClickListener call on the owning
 * ContactAdapter, using the row position stored in the button's tag.
 */
package cn.ys007.secret.adapter;

import android.view.View;

import cn.ys007.secret.manager.TableContacts;

final class EditClickListener implements View.OnClickListener {

	/**
	 * 持有者
	 */
	private final ContactAdapter adapter;

	EditClickListener(ContactAdapter contactAdapter) {
		this.adapter = contactAdapter;
	}

	@Override
	public void onClick(View v) {
		// The position indexes the adapter's filtered list, the same list the row was bound from;
		// nothing is called when no edit listener is set.
		int index = (Integer) v.getTag();
		if (adapter.editListener != null) {
			adapter.editListener.onEditClick(index, (TableContacts.ContactData) adapter.filteredContacts.get(index));
		}
	}
}
