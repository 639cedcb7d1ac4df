/*
 * Applies the option picked for a contact in ContactPage's choice dialog. Index 2 opens an
 * SMS-text dialog and leaves the saving to ContactTagClickListener. Any other index stores the
 * numeric code from values at once, saves it through contactDao and refreshes the page. Index 4
 * also asks for device admin rights when LockReceiver is not yet an active admin.
 */
package cn.ys007.secret.tab;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.service.LockReceiver;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.IncallSmsDialog;

final class ContactOptionListener implements ChooseDialog.ChooseListener {
	/**
	 * Package-visible so ContactTagClickListener can reach the page's adapter and contactDao.
	 */
	final ContactPage parent;
	private final String[] titles;
	private final TableContacts.ContactData contact;
	private final int position;
	private final String[] values;

	ContactOptionListener(ContactPage page, String[] titles,
			TableContacts.ContactData contact, int position, String[] values) {
		this.parent = page;
		this.titles = titles;
		this.contact = contact;
		this.position = position;
		this.values = values;
	}

	@Override
	public final void onItemSelected(int which) {
		if (which == 2) {
			IncallSmsDialog dialog = new IncallSmsDialog(
					this.parent.activity,
					new ContactTagClickListener(this, this.position,
							this.values, which));
			dialog.setDialogTitle(this.titles[which]);
			// A stored non-empty SMS text is shown for editing; otherwise the default text
			// resource is offered.
			if ((this.contact.smsContent != null)
					&& (this.contact.smsContent.length() > 0)) {
				dialog.setSmsContent(this.contact.smsContent);
			} else {
				dialog.setSmsContent(this.parent.activity
						.getString(R.string.s_default_sms_content));
			}
			dialog.show();
		} else {
			TableContacts.ContactData data = (TableContacts.ContactData) this.parent.adapter
					.getItem(this.position);
			// values[which] must parse as an int; a non-numeric entry throws NumberFormatException
			// before anything is saved.
			data.settingIncalling = Integer.parseInt(this.values[which]);
			this.parent.contactDao.updateContact(data);
			ContactPage.refreshContacts(this.parent);
			if (which != 4) {
				return;

			}
			// this option needs device admin rights
			try {
				DevicePolicyManager policy = (DevicePolicyManager) SecretApp
						.getInstance().getSystemService("device_policy");
				ComponentName componentName = new ComponentName(
						SecretApp.getInstance(), LockReceiver.class);
				if (policy.isAdminActive(componentName)) {
					return;

				}

				// This is the standard device-admin request naming LockReceiver; the user confirms
				// on the system screen, and any failure here is only logged.
				Intent intent = new Intent(
						"android.app.action.ADD_DEVICE_ADMIN");
				intent.putExtra("android.app.extra.DEVICE_ADMIN",
						componentName);
				intent.putExtra(
						"android.app.extra.ADD_EXPLANATION",
						"incalling");
				this.parent.activity.startActivity(
						intent);
				return;

			} catch (Exception e) {
				e.printStackTrace();
				return;

			}

		}

	}

}
