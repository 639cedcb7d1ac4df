/*
 * Handles the add button in the list header. When the adapter already holds 3000000 or more rows
 * it shows the upgrade tip; otherwise it opens the picker's add-method dialog.
 */
package cn.ys007.secret.tab;

import android.view.View;

final class AddContactClickListener implements android.view.View.OnClickListener {


	
	final ContactPage page;
	
	AddContactClickListener(ContactPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		if (page.adapter.getCount() >= 3000000) {
			page.showAdvancedVersionTip();
		} else {
			page.importer.showAddMethodDialog(page.activity);
		}
	}
}
