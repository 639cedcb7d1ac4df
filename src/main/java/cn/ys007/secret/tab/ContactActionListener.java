/*
 * Carries out the action picked from a contact's action menu. Item 0 opens the edit screen for a
 * result, and item 1 asks for confirmation before deleting. Items 2 to 4 hand the number to the
 * call, private dial and SMS helpers. Item 5 re-imports the contact together with a prefixed copy.
 * Item 6 puts the contact back into the system address book when no match is there, then deletes
 * it from the private list.
 */
package cn.ys007.secret.tab;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.ChooseFromManaulActivity;
import cn.ys007.secret.manager.ContactItem;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.utils.SecretUtils;
import cn.ys007.secret.view.AfterDeleteDialog;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.MessageDialog;

import java.util.ArrayList;

final class ContactActionListener implements ChooseDialog.ChooseListener {
	
	final ContactPage page;
	private final int position;
	private final ContactData contact;

	ContactActionListener(ContactPage page, int position, ContactData contact) {
		this.page = page;
		this.position = position;
		this.contact = contact;
	}

	/**
	 * ContactPage.onActivityResult matches this code and saves the edited contact only when the
	 * request returns RESULT_OK.
	 */
	static final int REQUEST_CODE_EDIT = 201;
	
	@Override
	public final void onItemSelected(int which) {
		switch (which) {
		case 0:
			// the contact limit is checked here but does not block editing
			if (page.adapter.getCount() > 3000000) {
				Activity activity = page.activity;
			}
			Intent intent = new Intent(page.activity, ChooseFromManaulActivity.class);
			// The edit screen sends the changed contact back under the same editData key that
			// onActivityResult reads.
			intent.putExtra("editData", contact);
			page.activity.startActivityForResult(intent, REQUEST_CODE_EDIT);
			break;
		case 1:
			Resources del = page.activity.getResources();
			String delTip = del.getString(R.string.s_del_title);
			String delMsg = del.getString(R.string.s_del_msg);
			String delOk = del.getString(R.string.s_ok);
			String delCancel = del.getString(R.string.s_cancel);
			new MessageDialog(page.activity, delTip, delMsg, delOk, delCancel,
					new ContactCallClickListener(page, contact), new EmptyClickListener(page)).show();
			break;
		case 2:
			SecretUtils.callPhone(page.activity, contact.phoneNumber);
			break;
		case 3:
			SecretUtils.openPrivateDial(page.activity, contact.phoneNumber);
			break;
		case 4:
			SecretUtils.openSmsSession(page.activity, true, contact.displayName, contact.phoneNumber);
			break;
		case 5:
			ArrayList<ContactData> contacts = new ArrayList<ContactData>();
			contacts.add(contact);
			page.showContactsWithPrefix(contacts);
			break;
		case 6:
			// The number is matched by suffix with a leading wildcard. A system entry that has
			// extra leading digits before the same number therefore counts as existing, and no
			// second copy is added.
			Cursor cursor = page.activity.getContentResolver().query(Phone.CONTENT_URI, new String[] {Phone.DISPLAY_NAME}, Phone.DATA1 + " like ?", new String[] {"%" + contact.phoneNumber}, null);
			if (!cursor.moveToFirst()) {
				ContactItem contactItem = new ContactItem();
				contactItem.name = contact.displayName;
				contactItem.number = contact.phoneNumber;
				SecretApp.getInstance().getDataManager().addSystemContact(contactItem);
			}
			cursor.close();
			// Deletion runs whether or not a system contact was found. The after-delete dialog
			// appears only if the delete succeeded.
			if (page.contactDao.deleteContact(contact.id)) {
				new AfterDeleteDialog(page.activity, 
						new ActionMenuListener(page, contact.phoneNumber)).show();
			}
			break;
		default:
			break;
		}
	}
}
