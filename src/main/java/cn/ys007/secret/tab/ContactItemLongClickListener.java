/*
 * Shows the same contact action menu as a plain tap when a row is long-pressed, built the same
 * way.
 */
package cn.ys007.secret.tab;

import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.view.ChooseDialog;

final class ContactItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {


	
	final ContactPage page;

	ContactItemLongClickListener(ContactPage page) {
		this.page = page;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The header at position 0 is skipped, and other positions are shifted down by one into
		// the adapter.
		if (position != 0) {
			int pos = position - 1;
			ContactData contact = (ContactData) page.adapter.getItem(pos);
			String[] items = page.activity.getResources().getStringArray(R.array.s_contact_operator);
			ChooseDialog dialog = new ChooseDialog(page.activity, contact.phoneNumber, items, -1, new ContactActionListener(page, pos, contact));
			dialog.setViewBinder(new CallTextColorizer(page, items));
			dialog.show();
		}
		// Returning true consumes the long press, even on the header, so no plain item click
		// follows it.
		return true;
	}
}
