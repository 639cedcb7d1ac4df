package cn.ys007.secret.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.ConversationReader.Conversation;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableSms.SmsData;
import cn.ys007.secret.view.ChooseDialog;

/**
 * One conversation, from the private store or (extra "system") from the phone's messages: the
 * messages oldest first, and a box to send a new one. The thread is "threadsId", or the one of
 * "otherPhoneNumber".
 */
public class SmsSessionActivity extends BaseActivity implements View.OnClickListener {
	/** Broadcast of a sent message's result, extra "id". */
	static final String ACTION_SMS_SENT = "cn.ys007.secret.SMS_SENT";

	boolean isSystemSms = false;
	PhoneDataManager messageStore = null;
	String otherName = "";
	String otherNumber = "";
	long threadId = 0;
	final List<SmsData> messages = new ArrayList<SmsData>();

	private SmsSessionAdapter adapter = null;
	private ListView listView = null;
	private EditText inputContent = null;
	private BroadcastReceiver sentReceiver = null;
	private SessionRefreshListener refreshListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_session);
		messageStore = SecretApp.getInstance().getDataManager();
		Intent intent = getIntent();
		isSystemSms = intent.getBooleanExtra("system", false);
		otherNumber = intent.getStringExtra("otherPhoneNumber");
		if (otherNumber == null)
			otherNumber = "";
		otherName = intent.getStringExtra("otherName");
		if (otherName == null || otherName.length() == 0)
			otherName = messageStore.getContactName(otherNumber);
		threadId = intent.getLongExtra("threadsId", 0);

		((TextView) findViewById(R.id.titleName)).setText(otherName.length() > 0 ? otherName : otherNumber);
		((TextView) findViewById(R.id.basicInfo)).setText(otherNumber);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		inputContent = (EditText) findViewById(R.id.inputContent);
		listView = (ListView) findViewById(R.id.list);
		adapter = new SmsSessionAdapter(this, messages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SessionItemClickListener(this));

		sentReceiver = new SmsSendResultReceiver(this);
		registerReceiver(sentReceiver, new IntentFilter(ACTION_SMS_SENT));
		refreshListener = new SessionRefreshListener(this);
		messageStore.addSmsListener(refreshListener);
		loadMessages();
	}

	@Override
	protected void onDestroy() {
		messageStore.removeSmsListener(refreshListener);
		unregisterReceiver(sentReceiver);
		super.onDestroy();
	}

	/** Reloads the thread and marks it read. */
	final void loadMessages() {
		if (threadId <= 0 && otherNumber.length() > 0) {
			if (isSystemSms) {
				threadId = messageStore.getThreadId(otherNumber);
			} else {
				Conversation conv = messageStore.getThreadByAddress(otherNumber);
				threadId = conv == null ? 0 : conv.id;
			}
		}
		messages.clear();
		if (threadId > 0) {
			messages.addAll(messageStore.getSmsList(threadId, isSystemSms));
			if (otherNumber.length() == 0 && !messages.isEmpty())
				otherNumber = messages.get(0).address;
			boolean unread = false;
			for (SmsData d : messages)
				unread |= d.read == 0;
			if (unread)
				messageStore.markThreadRead(threadId, isSystemSms);
		}
		adapter.notifyDataSetChanged();
		listView.setSelection(messages.size() - 1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.send) {
			String body = inputContent.getEditableText().toString();
			if (body.trim().length() == 0 || otherNumber.length() == 0)
				return;
			SmsData d = new SmsData();
			d.address = otherNumber;
			d.body = body;
			d.date = System.currentTimeMillis();
			d.read = 1;
			d.type = 4;
			if (isSystemSms)
				messageStore.insertSmsRecord(d, true);
			else
				messageStore.saveSms(d);
			inputContent.setText("");
			threadId = d.threadId > 0 ? d.threadId : threadId;
			send(d);
			loadMessages();
		}
	}

	/** Sends a stored message; its type becomes 2 (sent) or 5 (failed) when the result comes. */
	final void send(SmsData d) {
		Intent sent = new Intent(ACTION_SMS_SENT);
		sent.setPackage(getPackageName());
		sent.putExtra("id", d.id);
		PendingIntent pi = PendingIntent.getBroadcast(this, (int) d.id, sent,
				PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
		try {
			SmsManager sm = SmsManager.getDefault();
			if (d.body.length() <= 70) {
				sm.sendTextMessage(d.address, null, d.body, pi, null);
			} else {
				ArrayList<String> parts = sm.divideMessage(d.body);
				ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
				for (int i = 0; i < parts.size(); i++)
					sentIntents.add(i == parts.size() - 1 ? pi : null);
				sm.sendMultipartTextMessage(d.address, null, parts, sentIntents, null);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			if (isSystemSms)
				messageStore.updateSmsType(d.id, 5);
			else
				messageStore.updateConversationType(d.id, 5);
		}
	}

	/** The menu of message index: copy, delete, and resend for a failed one; MMS show their parts. */
	final void showMessageMenu(int index) {
		SmsData d = messages.get(index);
		int items;
		if (d.mms == 1)
			items = R.array.s_mms_session_operator;
		else
			items = d.type == 5 ? R.array.s_sms_session_operator2 : R.array.s_sms_session_operator;
		new ChooseDialog(this, d.address, getResources().getStringArray(items), -1,
				new SessionItemMenuListener(this, d)).show();
	}

	final void copyText(String text) {
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("sms", text));
	}
}
