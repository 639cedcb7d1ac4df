package cn.ys007.secret.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.SecretActivity;
import cn.ys007.secret.manager.AppConfig;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.PhonePrefix;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.manager.TableSms.SmsData;
import cn.ys007.secret.utils.SecretUtils;

/**
 * SMS_RECEIVED (high priority): a message from a private contact that hides SMS (settingContent bit
 * 2) goes into the private store instead of the inbox, and the disguised status-bar notification
 * (setting "config_statusbar_index") leads to the vault, which asks for the password and then shows
 * the new message.
 */
public class SmsReceiver extends BroadcastReceiver {
	static final int NOTIFY_ID = 302;
	static final int[] ICONS = { R.drawable.ic_statusbar_0, R.drawable.ic_statusbar_1, R.drawable.ic_statusbar_2,
			R.drawable.ic_statusbar_3, R.drawable.ic_statusbar_4, R.drawable.ic_statusbar_5, R.drawable.ic_statusbar_6,
			R.drawable.ic_statusbar_7 };

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (parts == null || parts.length == 0 || parts[0] == null)
			return;
		PhoneDataManager dm = SecretApp.getInstance().getDataManager();
		ContactData contact = findContact(dm, parts[0].getOriginatingAddress());
		if (contact == null || (contact.settingContent & 2) == 0)
			return;
		SmsData d = new SmsData();
		d.address = contact.phoneNumber;
		for (SmsMessage part : parts)
			d.body += part.getMessageBody();
		d.date = System.currentTimeMillis();
		d.read = 0;
		d.type = 1;
		if (dm.saveSms(d) == -1)
			return; // not stored: the inbox keeps it
		abortBroadcast();

		AppConfig settings = SecretApp.getInstance().getSettings();
		int index = settings.getInt("config_statusbar_index");
		String title = settings.getStatusBarTitle(index);
		String content = settings.getStatusBarContent(index);
		if (title == null)
			title = context.getResources().getStringArray(R.array.s_setting_statusbar_titles)[index];
		if (content == null)
			content = context.getResources().getStringArray(R.array.s_setting_statusbar_contents)[index];
		Intent open = new Intent(context, SecretActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SecretUtils.showNotification(context, open, NOTIFY_ID, ICONS[index], content, title, content, false, -1);
	}

	/** The private contact of number, also when the number comes with the phone prefix ("+86"). */
	static ContactData findContact(PhoneDataManager dm, String number) {
		ContactData contact = dm.findContact(number);
		String prefix = PhonePrefix.getPhonePrefix();
		if (contact == null && number != null && number.startsWith(prefix))
			contact = dm.findContact(number.substring(prefix.length()));
		return contact;
	}
}
