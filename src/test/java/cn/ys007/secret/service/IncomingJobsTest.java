package cn.ys007.secret.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.CoreDataProviders;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.manager.TableSms.SmsData;

@RunWith(RobolectricTestRunner.class)
public class IncomingJobsTest {

	static final String A = "13800000001", B = "13900000002";

	Context app;
	CoreDataProviders phone;
	PhoneDataManager dm;

	@Before
	public void setUp() {
		app = SecretApp.getInstance();
		phone = CoreDataProviders.install();
		dm = SecretApp.getInstance().getDataManager();
	}

	ContactData addContact(String number, int settingContent) {
		ContactData d = new ContactData();
		d.displayName = "Ann";
		d.phoneNumber = number;
		d.settingContent = settingContent;
		dm.saveContact(d);
		return d;
	}

	void ring(String number) {
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A GSM SMS-DELIVER PDU (no SMSC, international sender, UCS-2 text). */
	static byte[] pdu(String sender, String text) throws Exception {
		String digits = sender.substring(1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { 0, 4, (byte) digits.length(), (byte) 0x91 });
		String padded = digits.length() % 2 == 0 ? digits : digits + "F";
		for (int i = 0; i < padded.length(); i += 2)
			out.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
		out.write(new byte[] { 0, 8, 0x62, 0x21, 0x61, 0x70, 0, 0, 0 });
		byte[] ud = text.getBytes("UTF-16BE");
		out.write(ud.length);
		out.write(ud);
		return out.toByteArray();
	}

	/** A message from a private contact that hides SMS lands in the private store, not in the inbox. */
	@Test
	public void smsFromPrivateContactIsStoredPrivatelyAndAborted() throws Exception {
		addContact(A, 2);
		final int[] inbox = { 0 };
		IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		filter.setPriority(-1);
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				inbox[0]++;
			}
		}, filter);
		Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		sms.putExtra("pdus", new Object[] { pdu("+86" + A, "see you at 8") });
		sms.putExtra("format", "3gpp");

		app.sendOrderedBroadcast(sms, null);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, inbox[0]);
		List<SmsData> list = dm.getSmsList(dm.getThreadByAddress(A).id, false);
		assertEquals(1, list.size());
		assertEquals("see you at 8", list.get(0).body);
		assertEquals(0, list.get(0).read);
		assertTrue(dm.hasNewSms());
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(SmsReceiver.NOTIFY_ID);
		assertEquals("Messages", shadowOf(n).getContentTitle().toString());
	}

	/** After a call from a private contact that hides calls, its call-log entry moves into the private store. */
	@Test
	public void callFromPrivateContactMovesCallLogWhenIdle() throws Exception {
		addContact(B, 1);
		phone.addCall(B, 1000, 30, 1);
		phone.addCall(A, 2000, 10, 1);
		ring(B);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, phone.count("calls"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PhoneStateReceiver.LOG_DELAY));
		final CountDownLatch done = new CountDownLatch(1);
		dm.deleteSmsByNumber("-", new PhoneDataManager.DeleteProgressListener() {
			public void onProgress(int status, int max, int pos) {
				if (status == 2)
					done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));

		assertEquals(1, phone.count("calls"));
		assertEquals(1, dm.getPrivateCallLogs(0, -1).size());
		assertEquals(30, dm.getPrivateCallLogs(0, -1).get(0).duration);
		assertFalse(dm.hasNewSms());
	}

	/**
	 * While "secret_call" is on, the global choice (an index of s_incall_global_operator: 3 = silent
	 * and lock) replaces the contact's own setting, the ringer coming back when idle; off again, the contact's SMS reply goes to the caller.
	 */
	@Test
	public void globalIncallSettingOverridesContactSetting() {
		ContactData c = addContact(A, 0);
		c.settingIncalling = 2;
		c.smsContent = "In a meeting";
		dm.updateContact(c);
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
				.setActiveAdmin(new ComponentName(app, LockReceiver.class));
		SecretApp.getInstance().getSettings().putBoolean("secret_call", true);
		SecretApp.getInstance().getSettings().putInt("incalling_global", 3);
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);

		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		ring("+86" + A);
		assertTrue(keyguard.isKeyguardLocked());
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		shadowOf(keyguard).setKeyguardLocked(false);
		SecretApp.getInstance().getSettings().putBoolean("secret_call", false);
		ring("+86" + A);
		assertFalse(keyguard.isKeyguardLocked());
		assertEquals("+86" + A, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("In a meeting", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}
}
