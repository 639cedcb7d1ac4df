package cn.ys007.secret.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.ys007.secret.manager.TableContacts;

/**
 * Save button of the contact form: returns the edited contact as "editData", or the new one as
 * "contact" with the "delSysContact" choice.
 */
final class ConfirmClick implements View.OnClickListener {
	final ChooseFromManaulActivity activity;

	ConfirmClick(ChooseFromManaulActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!ChooseFromManaulActivity.validateInput(activity))
			return;
		Intent data = new Intent();
		if (activity.editMode) {
			data.putExtra("editData", activity.editData);
		} else {
			TableContacts.ContactData contact = new TableContacts.ContactData();
			contact.displayName = activity.contactName;
			contact.phoneNumber = activity.normalizedNumber;
			contact.settingContent = Integer.parseInt(activity.contentValues[activity.contentIndex]);
			contact.settingIncalling = Integer.parseInt(activity.incallingValues[activity.incallingIndex]);
			contact.smsContent = activity.smsContent;
			contact.forgePhoneNumber = activity.forgeNumberInput.getEditableText().toString();
			contact.bindImsi = activity.simIds[activity.simIndex];
			contact.birthday = activity.birthday.toString();
			contact.notifySound = activity.ringtoneUri;
			data.putExtra("contact", contact);
			data.putExtra("delSysContact", activity.delSysContactCheckBox.isChecked());
		}
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
