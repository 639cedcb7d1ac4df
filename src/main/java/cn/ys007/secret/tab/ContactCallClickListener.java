/*
 * Positive action of the delete confirmation. When the data manager removes the contact by id, the
 * after-delete dialog opens with the contact's number so the user can pick what happens to it
 * next. A failed delete shows nothing.
 */
package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.view.AfterDeleteDialog;

final class ContactCallClickListener implements android.view.View.OnClickListener {
	

	
	final ContactPage page;
	private final ContactData contact;

	ContactCallClickListener(ContactPage page, ContactData contact) {
		this.page = page;
		this.contact = contact;
	}

	@Override
	public final void onClick(View v) {
		if (page.contactDao.deleteContact(contact.id)) {
			new AfterDeleteDialog(page.activity, 
					new ActionMenuListener(page, contact.phoneNumber)).show();
		}
	}
}
