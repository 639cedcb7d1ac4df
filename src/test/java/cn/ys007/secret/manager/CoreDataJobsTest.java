package cn.ys007.secret.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.CallLogAdapter;
import cn.ys007.secret.apn.crypto.MmsPartExporter;
import cn.ys007.secret.adapter.ContactAdapter;
import cn.ys007.secret.adapter.SimulateAdapter;
import cn.ys007.secret.adapter.SmsChooseAdapter;
import cn.ys007.secret.manager.ConversationReader.Conversation;
import cn.ys007.secret.manager.TableCalllog.CalllogData;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.manager.TableNotes.TableData;
import cn.ys007.secret.manager.TableTimer.TimerData;
import cn.ys007.secret.manager.paging.TypeOneRangeSource;
import cn.ys007.secret.manager.paging.TypeOneSource;
import cn.ys007.secret.manager.paging.TypeTwoRangeSource;
import cn.ys007.secret.manager.paging.TypeTwoRecordSource;
import cn.ys007.secret.manager.paging.TypeTwoSource;
import cn.ys007.secret.timer.TimerTaskDb;
import cn.ys007.secret.timer.TimerTaskTable;
import cn.ys007.secret.utils.SecretUtils;
import cn.ys007.secret.view.ImportDialog;
import cn.ys007.secret.view.ImportProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class CoreDataJobsTest {

	static final String A = "13800000001", B = "13900000002";

	CoreDataProviders phone;
	PhoneDataManager dm;
	Activity activity;

	@Before
	public void setUp() {
		phone = CoreDataProviders.install();
		dm = SecretApp.getInstance().getDataManager();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Lets the data manager's worker and the main looper run until the chained steps are done. */
	void settle() throws Exception {
		for (int i = 0; i < 6; i++) {
			final CountDownLatch done = new CountDownLatch(1);
			dm.deleteSmsByNumber("-", new PhoneDataManager.DeleteProgressListener() {
				public void onProgress(int status, int max, int pos) {
					if (status == 2)
						done.countDown();
				}
			});
			assertTrue(done.await(5, TimeUnit.SECONDS));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	ContactData contact(String name, String number, int settingContent) {
		ContactData d = new ContactData();
		d.displayName = name;
		d.phoneNumber = number;
		d.settingContent = settingContent;
		return d;
	}

	@Test
	public void importDialogMovesSmsAndCallsOfContactIntoPrivateStore() throws Exception {
		phone.addSms(A, "hello", 1000, 0, 1);
		phone.addSms(A, "again", 2000, 1, 2);
		phone.addSms(B, "other", 3000, 0, 1);
		phone.addCall(A, 1500, 30, 1);
		phone.addCall(B, 1600, 10, 3);
		SmsChooseAdapter privateSms = new SmsChooseAdapter(activity, new TypeOneRangeSource(dm), true);
		ArrayList<ContactData> list = new ArrayList<ContactData>();
		list.add(contact("Cy", "13700000003", 2));
		list.add(contact("Bob", B, 0));
		list.add(contact("Ann", A, 3));

		new ImportDialog(activity, list).show();
		settle();

		assertEquals(1, phone.count("sms"));
		assertEquals(1, phone.count("calls"));
		List<Conversation> convs = dm.getPrivateConversations(0, 20);
		assertEquals(1, convs.size());
		assertEquals(A, convs.get(0).address);
		assertEquals(2, convs.get(0).messageCount);
		assertEquals(1, convs.get(0).unreadCount);
		assertEquals("again", convs.get(0).snippet);
		assertEquals(1, privateSms.getCount());
		List<CalllogData> calls = dm.getPrivateCallLogs(0, 20);
		assertEquals(1, calls.size());
		assertEquals(30, calls.get(0).duration);
		assertTrue(dm.hasNewSms());
	}

	@Test
	public void importProgressDialogRestoresPrivateSmsAndCallsToSystem() throws Exception {
		phone.addSms(A, "hello", 1000, 1, 1);
		phone.addCall(A, 1500, 30, 2);
		dm.deleteSmsByNumber(A, null);
		dm.deleteCallLogsByNumber(A, null);
		settle();
		assertEquals(0, phone.count("sms") + phone.count("calls"));
		ArrayList<String> numbers = new ArrayList<String>();
		numbers.add(A);

		new ImportProgressDialog(activity, numbers).show();
		settle();

		assertEquals(1, phone.count("sms"));
		assertEquals(1, phone.count("calls"));
		assertNull(dm.getThreadByAddress(A));
		assertTrue(dm.getPrivateCallLogs(0, -1).isEmpty());
		Conversation c = dm.getConversationById(dm.getThreadId(A));
		assertEquals("hello", c.snippet);
	}

	@Test
	public void mmsMovesInEncryptedAndBackToSystem() throws Exception {
		phone.addMms(A, "look", new byte[] { 1, 2, 3 });
		dm.deleteSmsByNumber(A, null);
		settle();
		assertEquals(0, phone.count("pdu") + phone.count("part"));
		TableSms.SmsData m = dm.getSmsList(dm.getThreadByAddress(A).id, false).get(0);
		assertEquals(1, m.mms);
		assertEquals("look", m.body);
		long pid = dm.getMmsParts(m.id, false).get(1).getAsLong("_id");
		File enc = new File(PhoneDataManager.partPath(pid));
		assertFalse(Arrays.equals(new byte[] { 1, 2, 3 }, Files.readAllBytes(enc.toPath())));
		String plain = MmsPartExporter.exportPart(pid, false, "png");
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(plain).toPath()));

		// a part that cannot be decrypted (its work file is blocked) keeps the message private, and
		// nothing of it stays in the system store
		File blocked = new File(activity.getCacheDir(), "part_" + pid);
		assertTrue(blocked.mkdirs());
		dm.restoreSms(A, null);
		settle();
		assertEquals(0, phone.count("pdu") + phone.count("part"));
		assertTrue(enc.exists());
		assertEquals(1, dm.getSmsList(dm.getThreadByAddress(A).id, false).size());
		blocked.delete();

		dm.restoreSms(A, null);
		settle();
		assertEquals(1, phone.count("pdu"));
		assertFalse(enc.exists());
		assertNull(dm.getThreadByAddress(A));
		List<android.content.ContentValues> parts = dm.getMmsParts(dm.systemMmsIds(A).get(0), true);
		assertEquals("image/png", parts.get(1).getAsString("ct"));
		assertArrayEquals(new byte[] { 1, 2, 3 }, phone.partData.get(parts.get(1).getAsLong("_id")).toByteArray());
	}

	@Test
	public void restoreIsRefusedForNumberStillHiddenByContact() {
		dm.saveContact(contact("Ann", "138-0000-0001", 2));
		assertTrue(dm.hasBlacklistEntry(A));
		assertFalse(dm.isPublicCalllog(A));
		assertFalse(dm.hasBlacklistEntry(B));
	}

	@Test
	public void contactEventsReachContactList() {
		ContactAdapter adapter = new ContactAdapter(activity);
		ContactData d = contact("Bob", B, 3);
		dm.saveContact(d);
		assertTrue(d.id > 0);
		assertEquals(1, adapter.getCount());
		d.displayName = "Bobby";
		dm.updateContact(d);
		assertEquals("Bobby", ((ContactData) adapter.getItem(0)).displayName);
		assertEquals("Bobby", dm.getContactName("139 0000 0002"));
		assertEquals("", dm.getContactName("000"));
		assertTrue(dm.deleteContact(d.id));
		assertEquals(0, adapter.getCount());
		assertFalse(dm.deleteContact(d.id));
		adapter.unregisterListeners();
	}

	@Test
	public void systemContactsAreWrittenListedAndDeletedByNumber() {
		ContactItem item = new ContactItem();
		item.name = "Carl";
		item.number = A;
		dm.addSystemContact(item);
		List<ContactItem> all = dm.getSystemContacts();
		assertEquals(1, all.size());
		assertEquals("Carl", all.get(0).name);
		assertEquals("Carl", dm.getContactName(A));
		dm.deleteContactByNumber(A);
		assertTrue(dm.getSystemContacts().isEmpty());
	}

	@Test
	public void callLogDeletesTellPrivateFromSystemRows() throws Exception {
		long sys = phone.addCall(B, 5000, 5, 1);
		phone.addCall(A, 4000, 5, 1);
		dm.deleteCallLogsByNumber(A, null);
		settle();
		CallLogAdapter privateList = new CallLogAdapter(activity, new TypeOneSource(dm), true);
		CallLogAdapter systemList = new CallLogAdapter(activity, new TypeTwoSource(dm), true);
		CalllogData hidden = (CalllogData) privateList.getItem(0);
		assertTrue(hidden.rowId < 0);

		dm.deleteCalllog(hidden.rowId);
		assertEquals(0, privateList.getCount());
		assertEquals(1, phone.count("calls"));
		dm.deleteCalllog(sys);
		assertEquals(0, systemList.getCount());
		privateList.unregister();
		systemList.unregister();
	}

	@Test
	public void privateDialsAddClearAndNewFlags() {
		CalllogData d = new CalllogData();
		d.number = A;
		d.date = 10;
		d.type = 3;
		CallLogAdapter list = new CallLogAdapter(activity, new TypeOneSource(dm), true);
		dm.addToPrivateDial(d);
		assertEquals(1, list.getCount());
		assertFalse(dm.hasNewCalls());
		dm.clearPrivateDials();
		assertEquals(0, list.getCount());
		list.unregister();
	}

	@Test
	public void pagingSourcesPageNewestFirst() {
		for (int i = 0; i < 25; i++) {
			phone.addCall(A, 1000 + i, i, 1);
			phone.addSms("100" + i, "m" + i, 1000 + i, 1, 1);
		}
		List page2 = new TypeTwoSource(dm).loadPage(20, 20);
		assertEquals(5, page2.size());
		assertEquals(4, ((CalllogData) page2.get(0)).duration);
		assertEquals(25, new TypeTwoSource(dm).loadAll().size());
		List convs = new TypeTwoRangeSource(dm).loadPage(0, 20);
		assertEquals(20, convs.size());
		assertEquals("m24", ((Conversation) convs.get(0)).snippet);
		assertTrue(new TypeTwoRangeSource(dm).loadPage(40, 20).isEmpty());
		assertEquals(3, new TypeOneSource(dm).count() | new TypeTwoSource(dm).count());
	}

	@Test
	public void privateSmsDeleteMarkReadAndSend() throws Exception {
		phone.addSms(A, "x", 1, 0, 1);
		dm.deleteSmsByNumber(A, null);
		settle();
		SmsChooseAdapter list = new SmsChooseAdapter(activity, new TypeOneRangeSource(dm), true);
		assertEquals(1, dm.getPrivateConversations(0, -1).size());
		dm.addPrivateNumber(A);
		assertNull(dm.getThreadByAddress(A));
		assertTrue(dm.getPrivateConversations(0, -1).isEmpty());
		TableSms.SmsData sms = new TableSms.SmsData();
		sms.address = B;
		sms.body = "sent";
		sms.type = 2;
		dm.insertSmsRecord(sms, true);
		assertTrue(sms.id > 0);
		assertEquals(1, phone.count("sms"));
		list.unregisterListeners();
	}

	@Test
	public void aCheckedConversationStaysCheckedWhenANewSmsMovesIt() throws Exception {
		phone.addSms(A, "a", 1000, 1, 1);
		phone.addSms(B, "b", 2000, 1, 1);
		dm.deleteSmsByNumber(A, null);
		dm.deleteSmsByNumber(B, null);
		settle();
		SmsChooseAdapter list = new SmsChooseAdapter(activity, new TypeOneRangeSource(dm), true);
		list.onItemChecked(1); // A, below the newer B
		phone.addSms(A, "again", 3000, 1, 1);
		dm.deleteSmsByNumber(A, null);
		settle();
		assertEquals(A, ((Conversation) list.getItem(0)).address);
		List checked = list.getCheckedContacts();
		assertEquals(1, checked.size());
		assertEquals(A, ((ContactData) checked.get(0)).phoneNumber);
		list.unregisterListeners();
	}

	@Test
	public void aCheckedCallStaysCheckedWhenTheCallsAboveItMoveToPrivate() throws Exception {
		phone.addCall(B, 1000, 5, 1);
		phone.addCall(A, 2000, 5, 1);
		CallLogAdapter list = new CallLogAdapter(activity, new TypeTwoRecordSource(dm), false);
		list.onItemChecked(1); // B, below the newer A
		dm.deleteCallLogsByNumber(A, null);
		settle();
		assertEquals(1, list.getCount());
		List checked = list.getSelectedItems();
		assertEquals(1, checked.size());
		assertEquals(B, ((ContactData) checked.get(0)).phoneNumber);
		list.unregister();
	}

	@Test
	public void timersReachSimulateList() {
		SimulateAdapter list = new SimulateAdapter(activity);
		TimerData t = new TimerData();
		t.phoneNumber = A;
		t.time = 100;
		dm.saveTimer(t);
		assertEquals(1, list.getCount());
		t.content = "edited";
		dm.updateTimer(t);
		assertEquals(1, list.getCount());
		assertEquals("edited", ((TimerData) list.getItem(0)).content);
		assertEquals(1, PhoneDataManager.getContactPage(0).size());
		assertTrue(PhoneDataManager.getContactPage(1).isEmpty());
		dm.deleteTimer(t.id);
		assertEquals(0, list.getCount());
		list.unregister();
	}

	@Test
	public void timerTasksKeepAppendEncrypted() {
		TimerTaskTable.TableData t = new TimerTaskTable.TableData();
		t.time = "08:30";
		t.type = 4;
		t.append = "a,b^c";
		TimerTaskDb.insertTask(t);
		android.database.Cursor c = PhoneDataManager.getDatabase().rawQuery("SELECT append FROM timer_task", null);
		c.moveToFirst();
		assertFalse("a,b^c".equals(c.getString(0)));
		c.close();
		List tasks = TimerTaskDb.queryTasks("type in(1,4,5) ");
		assertEquals("a,b^c", ((TimerTaskTable.TableData) tasks.get(0)).append);
		assertTrue(TimerTaskDb.queryTasks("type=5").isEmpty());
	}

	@Test
	public void contactBackupRoundTripMergesNewNumbers() {
		String path = activity.getCacheDir() + "/secret_contact_backup.db";
		dm.saveContact(contact("Ann", A, 3));
		assertTrue(dm.backupSecretContacts(path));
		dm.deleteContact(dm.findContact(A).id);
		dm.saveContact(contact("Bob", B, 1));
		List<ContactData> back = dm.recoverSecretContacts(path);
		assertEquals(1, back.size());
		assertEquals(2, dm.getContacts().size());
		assertEquals(dm.findContact(A).id, back.get(0).id);
		dm.recoverSecretContacts(path);
		assertEquals(2, dm.getContacts().size());
		assertNull(dm.recoverSecretContacts(activity.getCacheDir() + "/none.db"));
	}

	@Test
	public void callLogAndSmsBackupsRestoreWithoutDuplicates() {
		String calls = activity.getCacheDir() + "/calllog.db", sms = activity.getCacheDir() + "/sms.db";
		String part = activity.getCacheDir() + "/part";
		phone.addCall(A, 1, 2, 1);
		phone.addSms(A, "x", 1, 1, 1);
		assertTrue(dm.backupSystemCallLogs(calls));
		assertTrue(dm.backupSystemSms(sms, part));
		assertTrue(dm.restoreSystemCallLogs(calls));
		assertTrue(dm.restoreSystemSms(sms, part));
		assertEquals(1, phone.count("calls"));
		assertEquals(1, phone.count("sms"));
		assertTrue(dm.restorePrivateCallLogs(calls));
		assertTrue(dm.restorePrivateCallLogs(calls));
		assertEquals(1, dm.getPrivateCallLogs(0, -1).size());
		assertTrue(dm.restoreSecretSms(sms, part));
		assertEquals(1, dm.getPrivateConversations(0, -1).size());
	}

	@Test
	public void systemSmsBackupCarriesMmsParts() {
		String sms = activity.getCacheDir() + "/sms.db", part = activity.getCacheDir() + "/part";
		long id = phone.addMms(B, "pic", new byte[] { 9 });
		assertTrue(dm.backupSystemSms(sms, part));
		assertEquals(1, new File(part).list().length);
		phone.delete(android.net.Uri.parse("content://mms/" + id), null, null);

		assertTrue(dm.restoreSystemSms(sms, part));
		assertTrue(dm.restoreSystemSms(sms, part));
		assertEquals(1, phone.count("pdu"));
		List<android.content.ContentValues> parts = dm.getMmsParts(dm.systemMmsIds(B).get(0), true);
		assertArrayEquals(new byte[] { 9 }, phone.partData.get(parts.get(1).getAsLong("_id")).toByteArray());
	}

	@Test
	public void notesBackupRestoresAudioUnderNewId() throws Exception {
		String path = activity.getCacheDir() + "/secret_notes_backup.db";
		String part = activity.getCacheDir() + "/part";
		TableData audio = new TableData();
		audio.type = 2;
		audio.subject = "memo";
		long oldId = dm.saveNote(audio);
		assertTrue(PhoneDataManager.isInPrivateList(path));
		dm.deleteNote(oldId);
		dm.saveNote(new TableData());
		new File(part).mkdirs();
		FileOutputStream out = new FileOutputStream(new File(part, String.valueOf(oldId)));
		out.write(7);
		out.close();

		assertTrue(dm.renameContact(path, part));
		TableData restored = (TableData) PhoneDataManager.getNotes().get(0);
		assertEquals("memo", restored.subject);
		assertTrue(restored.id != oldId);
		assertEquals(new File(SecretUtils.getNotesDirectory(), String.valueOf(restored.id)).getAbsolutePath(),
				restored.content);
		assertEquals(1, new File(restored.content).length());
	}
}
