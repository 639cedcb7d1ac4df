/*
 * Opens the action menu for a tapped contact, titled with its number and with row colours set by
 * CallTextColorizer.
 */
package cn.ys007.secret.tab;

import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.view.ChooseDialog;

final class ContactItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final ContactPage page;

	ContactItemClickListener(ContactPage page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header row holding the add and search controls, so taps on it are
		// ignored. Other positions are shifted down by one to index the adapter; for example,
		// tapping list position 3 opens adapter item 2.
		if (position != 0) {
			int pos = position - 1;
			ContactData contact = (ContactData) page.adapter.getItem(pos);
			String[] items = page.activity.getResources().getStringArray(R.array.s_contact_operator);
			ChooseDialog dialog = new ChooseDialog(page.activity, contact.phoneNumber, items, -1, new ContactActionListener(page, pos, contact));
			dialog.setViewBinder(new CallTextColorizer(page, items));
			dialog.show();
		}
	}
}
