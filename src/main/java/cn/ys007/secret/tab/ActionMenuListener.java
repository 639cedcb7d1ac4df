/*
 * Handles the choice made in the dialog that appears after a contact is removed from the private
 * list, acting on the removed number. Choice 1 updates call-log names for the number and records
 * it as a private number. Choice 2 imports it again through a progress dialog. Any other choice
 * does nothing.
 */
package cn.ys007.secret.tab;

import java.util.ArrayList;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.view.AfterDeleteDialog;
import cn.ys007.secret.view.ImportProgressDialog;

final class ActionMenuListener implements AfterDeleteDialog.ChoiceListener {

	final ContactPage page;
	private final String number;
	
	ActionMenuListener(ContactPage page, String number) {
		this.page = page;
		this.number = number;
	}

	@Override
	public final void onChoose(int choice) {
		switch (choice) {
		case 1:
			SecretApp.getInstance().getDataManager().updateCallLogName(number);
			SecretApp.getInstance().getDataManager().addPrivateNumber(number);
			break;
		case 2:
			ArrayList<String> contacts = new ArrayList<String>();
			contacts.add(number);
			new ImportProgressDialog(page.activity, contacts).show();
			break;
		default:
			break;
		}
	}
}
