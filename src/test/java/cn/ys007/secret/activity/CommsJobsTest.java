package cn.ys007.secret.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.CoreDataProviders;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableCalllog.CalllogData;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.manager.TableSms.SmsData;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class CommsJobsTest {
	static final String A = "13800000001";

	CoreDataProviders phone;
	LocalServer server;
	PhoneDataManager dm;

	@Before
	public void setUp() throws Exception {
		phone = CoreDataProviders.install();
		dm = SecretApp.getInstance().getDataManager();
		// Server requests (notices, update check) go to the servers' stand-in on this machine.
		server = new LocalServer(new File("stubs/server/data"), 0);
		SecretApp.getInstance().getSettings().putString("server_url", server.url() + "/index.php");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Dialog latestDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d);
		return d;
	}

	/** Taps entry index of the latest ChooseDialog. */
	static void choose(int index) {
		ListView list = (ListView) latestDialog().findViewById(R.id.chooseList);
		list.performItemClick(list.getChildAt(index), index, index);
		idle();
	}

	/** The list of the tab page that a tab screen shows. */
	static ListView shown(Activity a) {
		return (ListView) ((ViewGroup) a.findViewById(R.id.content)).getChildAt(0);
	}

	SmsData privateSms(String address, String body, int type, int read) {
		SmsData d = new SmsData();
		d.address = address;
		d.body = body;
		d.date = System.currentTimeMillis();
		d.type = type;
		d.read = read;
		dm.saveSms(d);
		return d;
	}

	SecretActivity unlocked() {
		SecretApp.getInstance().getSettings().setUserName("1234");
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("secret://secret.secret.com/secret"));
		intent.putExtra("password", "1234");
		return Robolectric.buildActivity(SecretActivity.class, intent).setup().get();
	}

	// ------------------------------------------------------------------ start-up

	@Test
	public void firstStartCancelledClosesTheApp() {
		SecretActivity a = Robolectric.buildActivity(SecretActivity.class).setup().get();
		latestDialog().cancel();
		idle();
		assertTrue(a.isFinishing());
		assertNull(SecretApp.getInstance().getSettings().getPassword());
	}

	@Test
	public void laterStartGoesThroughTheDialerPassword() {
		SecretApp.getInstance().getSettings().setUserName("1234");
		SecretActivity plain = Robolectric.buildActivity(SecretActivity.class).setup().get();
		assertTrue(plain.isFinishing());
		Intent dialer = shadowOf(plain).getNextStartedActivity();
		assertEquals(ShortcutLauncherActivity.class.getName(), dialer.getComponent().getClassName());

		ShortcutLauncherActivity keypad = Robolectric.buildActivity(ShortcutLauncherActivity.class, dialer).setup().get();
		for (int key : new int[] { R.id.b1, R.id.b2, R.id.b3, R.id.b4 })
			keypad.findViewById(key).performClick();
		Intent open = shadowOf(keypad).getNextStartedActivity();
		assertEquals(SecretActivity.class.getName(),
				keypad.getPackageManager().resolveActivity(open, 0).activityInfo.name);
		SecretActivity a = Robolectric.buildActivity(SecretActivity.class, open).setup().get();
		assertFalse(a.isFinishing());
		assertNotNull(a.findViewById(R.id.tabbar));

		Intent wrong = new Intent(open).putExtra("password", "9999");
		assertTrue(Robolectric.buildActivity(SecretActivity.class, wrong).setup().get().isFinishing());
	}

	@Test
	public void menuOpensTheFeatureScreens() {
		SecretActivity a = unlocked();
		int[] buttons = { R.id.tab_private, R.id.tab_appfile, R.id.tab_notes, R.id.tab_set, R.id.tab_more };
		String[] screens = { "PrivateCommunicationsActivity", "AppFileActivity", "PublicCommunicationsActivity",
				"SettingActivity", "MoreActivity" };
		for (int i = 0; i < buttons.length; i++) {
			a.findViewById(buttons[i]).performClick();
			assertEquals("cn.ys007.secret.activity." + screens[i], shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void unreadPrivateMessageShowsBadgeAndPopup() {
		privateSms(A, "see you", 1, 0);
		SecretActivity a = unlocked();
		assertEquals(View.VISIBLE, a.findViewById(R.id.privateNewFlag).getVisibility());
		Dialog popup = latestDialog();
		assertTrue(((TextView) popup.findViewById(R.id.dialog_msg)).getText().toString().contains("see you"));

		popup.findViewById(R.id.dialog_cancel_btn).performClick();
		Intent reply = shadowOf(a).getNextStartedActivity();
		assertEquals(SmsSessionActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals(A, reply.getStringExtra("otherPhoneNumber"));

		dm.resetNewFlags();
		idle();
		assertEquals(View.GONE, a.findViewById(R.id.privateNewFlag).getVisibility());
	}

	@Test
	public void shakingClosesTheAppUnlessSwitchedOff() {
		android.hardware.SensorManager sm = (android.hardware.SensorManager) SecretApp.getInstance()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		android.hardware.Sensor accel = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accel);
		android.hardware.SensorEvent shake = org.robolectric.shadows.SensorEventBuilder.newBuilder(accel,
				new float[] { 0f, 0f, 16f }).build();

		SecretActivity a = unlocked();
		a.sendBroadcast(new Intent(SecretActivity.ACTION_SHAKE_MODE).putExtra("shake", false));
		idle();
		shadowOf(sm).sendSensorEventToListeners(shake);
		idle();
		assertFalse(a.isFinishing());

		a.sendBroadcast(new Intent(SecretActivity.ACTION_SHAKE_MODE).putExtra("shake", true));
		idle();
		shake.values[2] = 14f;
		shadowOf(sm).sendSensorEventToListeners(shake);
		idle();
		assertFalse(a.isFinishing());
		shake.values[2] = 16f;
		shadowOf(sm).sendSensorEventToListeners(shake);
		idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void pluginTipShowsUntilAnswered() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SecretActivity.showPluginTip(host);
		Dialog tip = latestDialog();
		assertTrue(tip.isShowing());
		tip.findViewById(R.id.dialog_cancel_btn).performClick();
		assertFalse(SecretApp.getInstance().getSettings().getBoolean("not_setup_plugin", true));
		SecretActivity.showPluginTip(host);
		assertEquals(tip, ShadowDialog.getLatestDialog());
	}

	// ------------------------------------------------------------------ tab screens

	@Test
	public void tabsSwitchPagesAndResultsReachPagesNotYetShown() {
		privateSms(A, "unread", 1, 0);
		PrivateCommunicationsActivity a = Robolectric.buildActivity(PrivateCommunicationsActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.tab);
		assertTrue(tabs.getChildAt(1).isSelected());
		assertEquals(3, tabs.getChildCount());

		ListView sms = shown(a);
		tabs.getChildAt(2).performClick();
		assertTrue(tabs.getChildAt(2).isSelected());
		assertNotSame(sms, shown(a));

		// The contacts page was never shown; a manual pick still lands in the private list.
		ContactData c = new ContactData();
		c.displayName = "Ann";
		c.phoneNumber = A;
		c.settingContent = 3;
		Intent data = new Intent().putExtra("contact", c).putExtra("delSysContact", false);
		a.onActivityResult(1001, Activity.RESULT_OK, data);
		idle();
		assertNotNull(dm.findContact(A));
	}

	@Test
	public void newPrivateCallsOpenThePhoneTab() {
		privateSms(A, "unread", 1, 0);
		android.content.ContentValues missed = new android.content.ContentValues();
		missed.put("number", A);
		missed.put("type", 3);
		missed.put("new", 1);
		PhoneDataManager.getDatabase().insert("calllog", null, missed);
		PrivateCommunicationsActivity a = Robolectric.buildActivity(PrivateCommunicationsActivity.class).setup().get();
		assertTrue(((ViewGroup) a.findViewById(R.id.tab)).getChildAt(2).isSelected());
	}

	@Test
	public void privateCallMenuDeletesAllCallsOfTheNumber() {
		for (int i = 0; i < 2; i++) {
			android.content.ContentValues v = new android.content.ContentValues();
			v.put("number", A);
			v.put("type", 1);
			v.put("date", 1000 + i);
			PhoneDataManager.getDatabase().insert("calllog", null, v);
		}
		PrivateCommunicationsActivity a = Robolectric.buildActivity(PrivateCommunicationsActivity.class,
				new Intent().putExtra(TabPageActivity.EXTRA_TAB, 2)).setup().get();
		idle();
		ListView list = shown(a);
		assertEquals(2, list.getAdapter().getCount() - 1);
		Dialog before = ShadowDialog.getLatestDialog();
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(before, ShadowDialog.getLatestDialog());

		list.performItemClick(list.getChildAt(1), 1, 0);
		choose(1);
		latestDialog().findViewById(R.id.dialog_ok_btn).performClick();
		idle();
		assertTrue(dm.getPrivateCallLogs(0, -1).isEmpty());
	}

	@Test
	public void privateSmsTabOpensAndDeletesConversations() {
		privateSms(A, "moved in", 1, 1);
		PrivateCommunicationsActivity a = Robolectric.buildActivity(PrivateCommunicationsActivity.class,
				new Intent().putExtra(TabPageActivity.EXTRA_TAB, 1)).setup().get();
		idle();
		ListView list = shown(a);
		assertEquals(1, list.getAdapter().getCount() - 1);
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(SmsSessionActivity.class.getName(), open.getComponent().getClassName());
		assertFalse(open.getBooleanExtra("system", true));
		assertEquals(dm.getThreadByAddress(A).id, open.getLongExtra("threadsId", 0));

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
		choose(1);
		latestDialog().findViewById(R.id.dialog_ok_btn).performClick();
		idle();
		assertNull(dm.getThreadByAddress(A));
		assertEquals(0, list.getAdapter().getCount() - 1);

		// the header clears every private conversation after its confirmation
		privateSms(A, "again", 1, 1);
		privateSms("13800000002", "other", 1, 1);
		idle();
		list.getChildAt(0).performClick();
		latestDialog().findViewById(R.id.dialog_ok_btn).performClick();
		idle();
		assertTrue(dm.getPrivateConversations(0, -1).isEmpty());
		assertEquals(0, list.getAdapter().getCount() - 1);
	}

	@Test
	public void addContactByHandGoesIntoPrivateList() {
		PrivateCommunicationsActivity a = Robolectric.buildActivity(PrivateCommunicationsActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list);
		list.findViewById(R.id.add).performClick();
		choose(0);
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(ChooseFromManaulActivity.class.getName(), pick.getComponent().getClassName());

		ChooseFromManaulActivity form = Robolectric.buildActivity(ChooseFromManaulActivity.class, pick).setup().get();
		((EditText) form.findViewById(R.id.name)).setText("Bob");
		((EditText) form.findViewById(R.id.phoneNumber)).setText("139-0000-0002");
		form.findViewById(R.id.save).performClick();
		assertTrue(form.isFinishing());
		shadowOf(a).receiveResult(pick, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		idle();

		ContactData saved = dm.findContact("13900000002");
		assertNotNull(saved);
		assertEquals("Bob", saved.displayName);
		assertEquals(3, saved.settingContent);
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
	}

	@Test
	public void manualFormRejectsMissingNameAndDuplicates() {
		ContactData c = new ContactData();
		c.displayName = "Ann";
		c.phoneNumber = A;
		dm.saveContact(c);
		ChooseFromManaulActivity form = Robolectric.buildActivity(ChooseFromManaulActivity.class).setup().get();
		((EditText) form.findViewById(R.id.phoneNumber)).setText(A);
		form.findViewById(R.id.save).performClick();
		assertFalse(form.isFinishing());
		((EditText) form.findViewById(R.id.name)).setText("Ann 2");
		form.findViewById(R.id.save).performClick();
		assertFalse(form.isFinishing());
	}

	@Test
	public void contactPickerReadsOnlyItsOwnOkResults() {
		cn.ys007.secret.utils.ContactPicker picker = new cn.ys007.secret.utils.ContactPicker();
		ContactData c = new ContactData();
		c.phoneNumber = A;
		java.util.ArrayList<ContactData> many = new java.util.ArrayList<ContactData>();
		many.add(c);
		many.add(new ContactData());
		assertEquals(2, picker.getPickedContacts(1003, Activity.RESULT_OK,
				new Intent().putParcelableArrayListExtra("contact", many)).size());
		assertEquals(A, picker.getPickedContacts(1001, Activity.RESULT_OK, new Intent().putExtra("contact", c)).get(0).phoneNumber);
		assertNull(picker.getPickedContacts(201, Activity.RESULT_OK, new Intent().putExtra("contact", c)));
		assertNull(picker.getPickedContacts(1002, Activity.RESULT_CANCELED, new Intent().putExtra("contact", c)));
	}

	@Test
	public void publicScreenHeadersWriteRecordsIntoThePhone() {
		PublicCommunicationsActivity a = Robolectric.buildActivity(PublicCommunicationsActivity.class).setup().get();
		ListView smsList = shown(a);
		smsList.getChildAt(0).performClick();
		Intent forge = shadowOf(a).getNextStartedActivity();
		assertEquals(ModifySmsActivity.class.getName(), forge.getComponent().getClassName());
		SmsData sms = new SmsData();
		sms.address = A;
		sms.body = "forged";
		sms.date = 1000;
		a.onActivityResult(501, Activity.RESULT_OK, new Intent().putExtra("data", sms));
		assertEquals(1, phone.count("sms"));
		idle();
		shadowOf(smsList).populateItems();
		assertEquals(View.INVISIBLE, smsList.getChildAt(1).findViewById(R.id.newFlag).getVisibility());

		((ViewGroup) a.findViewById(R.id.tab)).getChildAt(1).performClick();
		idle();
		ListView callList = shown(a);
		callList.getChildAt(0).performClick();
		assertEquals(ModifyCalllogActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		CalllogData call = new CalllogData();
		call.number = A;
		call.type = 2;
		call.duration = 42;
		a.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("data", call));
		assertEquals(1, phone.count("calls"));
	}

	@Test
	public void privateDialNeedsBothNumbers() {
		DialPrivateActivity d = Robolectric.buildActivity(DialPrivateActivity.class,
				new Intent().putExtra("number", A)).setup().get();
		assertEquals(A, ((EditText) d.findViewById(R.id.calledNumber)).getText().toString());
		d.findViewById(R.id.dial).performClick();
		assertEquals("", SecretApp.getInstance().getSettings().getString("dial_private_calling"));
		d.findViewById(R.id.pay).performClick();
		assertEquals(PayPrivatePhoneActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	// ------------------------------------------------------------------ SMS session, editors

	@Test
	public void privateSessionSendsIntoPrivateStoreAndShowsIncoming() throws Exception {
		Intent intent = new Intent().putExtra("system", false).putExtra("otherPhoneNumber", A).putExtra("otherName", "Ann");
		SmsSessionActivity s = Robolectric.buildActivity(SmsSessionActivity.class, intent).setup().get();
		((EditText) s.findViewById(R.id.inputContent)).setText("hi there");
		s.findViewById(R.id.send).performClick();
		idle();

		List<SmsData> stored = dm.getSmsList(dm.getThreadByAddress(A).id, false);
		assertEquals(1, stored.size());
		assertEquals("hi there", stored.get(0).body);
		assertEquals(0, phone.count("sms"));
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault())
				.getLastSentTextMessageParams();
		assertEquals(A, sent.getDestinationAddress());
		assertEquals("hi there", sent.getText());

		// The radio's answer marks it sent.
		sent.getSentIntent().send(s, Activity.RESULT_OK, null);
		idle();
		assertEquals(2, dm.getSmsList(stored.get(0).threadId, false).get(0).type);

		privateSms(A, "answer", 1, 0);
		idle();
		ListView list = (ListView) s.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertFalse(dm.hasNewSms());
	}

	@Test
	public void modifySmsReturnsTheRecordForTheSystemList() {
		Intent intent = new Intent().putExtra("editMode", false).putExtra("phoneNumber", A);
		ModifySmsActivity m = Robolectric.buildActivity(ModifySmsActivity.class, intent).setup().get();
		m.findViewById(R.id.save).performClick();
		assertFalse(m.isFinishing());
		((EditText) m.findViewById(R.id.smsContent)).setText("forged");
		m.happenDate = "2020-3-05";
		m.happenTime = "08:30:00";
		m.parseHappenTime();
		m.findViewById(R.id.save).performClick();

		SmsData d = (SmsData) shadowOf(m).getResultIntent().getParcelableExtra("data");
		assertEquals(A, d.address);
		assertEquals("forged", d.body);
		assertEquals(1, d.type);
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTimeInMillis(d.date);
		assertEquals(2020, c.get(java.util.Calendar.YEAR));
		assertEquals(8, c.get(java.util.Calendar.HOUR_OF_DAY));
	}

	@Test
	public void modifyCalllogEditsInPlace() {
		CalllogData old = new CalllogData();
		old.number = A;
		old.type = 1;
		old.duration = 20;
		old.id = 7;
		Intent intent = new Intent().putExtra("editMode", true).putExtra("editData", old);
		ModifyCalllogActivity m = Robolectric.buildActivity(ModifyCalllogActivity.class, intent).setup().get();
		m.findViewById(R.id.phoneMode).performClick();
		choose(2);
		assertEquals(View.GONE, m.findViewById(R.id.showTime).getVisibility());
		m.findViewById(R.id.save).performClick();

		CalllogData d = (CalllogData) shadowOf(m).getResultIntent().getParcelableExtra("data");
		assertEquals(7, d.id);
		assertEquals(3, d.type);
		assertEquals(0, d.duration);
	}
}
