/*
 * Opens the in-call setting chooser from a row's edit control, preselecting the option whose value
 * matches the contact's current setting. The items and values arrays are read in parallel by
 * index, and each value is parsed as an integer.
 */
package cn.ys007.secret.tab;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.ContactAdapter;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.view.ChooseDialog;

final class ContactRowClickListener implements ContactAdapter.OnEditClickListener {


	
	final ContactPage page;

	ContactRowClickListener(ContactPage page) {
		this.page = page;
	}

	@Override
	public final void onEditClick(int position, ContactData contact) {
		if (page.adapter.getCount() > 3000000) {
			page.showAdvancedVersionTip();
		} else {
			String[] items = page.activity.getResources().getStringArray(R.array.s_setting_incalling);
			String[] values = page.activity.getResources().getStringArray(R.array.s_setting_incalling_value);
			// If no value matches, the first option stays selected. For example, values "0", "1",
			// "2" with a setting of 2 select index 2.
			int cursorPosition = 0;
			for (int i = 0; i < items.length; i++) {
				int value = Integer.parseInt(values[i]);
				if (value == contact.settingIncalling) {
					cursorPosition = i;
					break;
				}
			}
			
			String title = page.activity.getString(R.string.s_setting_incalling_title);
			new ChooseDialog(page.activity, title, items, cursorPosition, new ContactOptionListener(page, items, contact, position, values)).show();
		}
	}
}
