/*
 * Accept action for contacts recovered from the server backup. It reaches the ContactPage through
 * the task's menu listener and hands the recovered list to showContactsWithPrefix for import.
 */
package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.manager.TableContacts.ContactData;

import java.util.List;

final class ImportConfirmClickListener implements android.view.View.OnClickListener {

	
	final RecoverContactTask task;
	private final List<ContactData> contacts;

	ImportConfirmClickListener(RecoverContactTask task, List<ContactData> contacts) {
		this.task = task;
		this.contacts = contacts;
	}

	@Override
	public final void onClick(View v) {
		task.page.page.showContactsWithPrefix(contacts);
	}
}
