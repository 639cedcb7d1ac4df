package cn.ys007.secret.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.FriendAdapter;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.utils.ContactPicker;

/**
 * Invites friends by SMS: numbers are typed or picked from the contacts, and the invitation text
 * (with the download address) is sent to each. Sent results arrive at ShareFriendSendReceiver.
 */
public class ShareFriendActivity extends BaseActivity {
	/** Broadcasts of a number's sent result (extra "phone") and of its delivery report. */
	static final String ACTION_SENT = "cn.ys007.secret.SHARE_FRIEND_SENT";
	static final String ACTION_DELIVERED = "cn.ys007.secret.SHARE_FRIEND_DELIVERED";

	EditText phoneNumberEdit = null;
	EditText smsContentEdit = null;
	View qrCodeBigImage = null;
	final List<FriendAdapter.Friend> contacts = new ArrayList<FriendAdapter.Friend>();
	FriendAdapter contactAdapter = null;
	ContactPicker contactPicker = new ContactPicker();
	int sentCount = 0;
	int totalCount = 0;

	private BroadcastReceiver sendReceiver = null;
	private BroadcastReceiver emptyReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_friend);
		findViewById(R.id.back).setOnClickListener(new ShareFriendBackListener(this));
		phoneNumberEdit = (EditText) findViewById(R.id.phoneNumber);
		findViewById(R.id.add).setOnClickListener(new ShareFriendAddListener(this));
		findViewById(R.id.chooseContact).setOnClickListener(new ShareFriendPickContactListener(this));
		ListView list = (ListView) findViewById(R.id.list);
		contactAdapter = new FriendAdapter(this, contacts);
		list.setAdapter(contactAdapter);
		list.setOnItemClickListener(new ShareFriendItemClickListener(this));

		smsContentEdit = (EditText) findViewById(R.id.smsContent);
		smsContentEdit.setText(getString(R.string.s_default_sharefriend_sms, ShareClickListener.downloadUrl()));
		findViewById(R.id.smsContentCopy).setOnClickListener(new ShareFriendCopySmsListener(this));

		qrCodeBigImage = findViewById(R.id.qrcodebig);
		findViewById(R.id.qrcode).setOnClickListener(new ShareFriendShowPanelListener(this));
		qrCodeBigImage.setOnClickListener(new ShareFriendHidePanelListener(this));
		findViewById(R.id.send).setOnClickListener(new ShareFriendSendListener(this));

		sendReceiver = new ShareFriendSendReceiver(this);
		registerReceiver(sendReceiver, new IntentFilter(ACTION_SENT));
		emptyReceiver = new ShareFriendEmptyReceiver(this);
		registerReceiver(emptyReceiver, new IntentFilter(ACTION_DELIVERED));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(sendReceiver);
		unregisterReceiver(emptyReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<ContactData> picked = contactPicker.getPickedContacts(requestCode, resultCode, data);
		if (picked == null)
			return;
		for (ContactData c : picked)
			contacts.add(new FriendAdapter.Friend(c.displayName, c.phoneNumber));
		contactAdapter.notifyDataSetChanged();
	}

	/** Sends text to each number; each number reports once (on its last part) to the receivers. */
	final void sendSmsToContacts(List<String> numbers, String text) {
		SmsManager sm = SmsManager.getDefault();
		ArrayList<String> parts = sm.divideMessage(text);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
		sentCount = 0;
		totalCount = numbers.size();
		for (int i = 0; i < numbers.size(); i++) {
			Intent sent = new Intent(ACTION_SENT).setPackage(getPackageName()).putExtra("phone", numbers.get(i));
			Intent delivered = new Intent(ACTION_DELIVERED).setPackage(getPackageName());
			ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
			ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>();
			for (int j = 0; j < parts.size(); j++) {
				boolean last = j == parts.size() - 1;
				sentIntents.add(last ? PendingIntent.getBroadcast(this, i, sent, flags) : null);
				deliveryIntents.add(last ? PendingIntent.getBroadcast(this, i, delivered, flags) : null);
			}
			sm.sendMultipartTextMessage(numbers.get(i), null, parts, sentIntents, deliveryIntents);
		}
	}
}
