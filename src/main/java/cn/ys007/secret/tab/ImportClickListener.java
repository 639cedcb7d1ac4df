/*
 * Accept action shown after picked contacts are saved. It passes the same picks to
 * showContactsWithPrefix, which opens the import dialog with each number plus its prefixed copy.
 */
package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.manager.TableContacts.ContactData;

import java.util.ArrayList;

final class ImportClickListener implements android.view.View.OnClickListener {
	
	final ContactPage page;
	private final ArrayList<ContactData> picks;

	ImportClickListener(ContactPage page, ArrayList<ContactData> picks) {
		this.page = page;
		this.picks = picks;
	}

	@Override
	public final void onClick(View v) {
		page.showContactsWithPrefix(picks);
	}
}
