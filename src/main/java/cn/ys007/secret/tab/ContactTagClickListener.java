/*
 * Saves the SMS reply chosen in IncallSmsDialog. The clicked view's tag supplies the text, which
 * is stored with the call setting from values[index] on the contact at position, and then the page
 * is refreshed.
 */
package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.manager.TableContacts;

final class ContactTagClickListener implements View.OnClickListener {
	final ContactOptionListener parent;
	private final int position;
	private final String[] values;
	private final int index;

	ContactTagClickListener(ContactOptionListener listener, int position,
			String[] values, int index) {
		this.parent = listener;
		this.position = position;
		this.values = values;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		// The clicked view must carry a tag; a null tag throws here.
		String str = view.getTag().toString();
		TableContacts.ContactData data = (TableContacts.ContactData) this.parent.parent.adapter
				.getItem(this.position);
		data.settingIncalling = Integer.parseInt(this.values[this.index]);
		data.smsContent = str;
		this.parent.parent.contactDao.updateContact(data);
		ContactPage.refreshContacts(this.parent.parent);
	}

}
