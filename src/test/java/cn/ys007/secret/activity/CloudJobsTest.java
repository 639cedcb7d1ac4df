package cn.ys007.secret.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.apn.android.mms.util.MmsPathUtils;
import cn.ys007.secret.manager.BaiduPcsAuth;
import cn.ys007.secret.manager.ContactItem;
import cn.ys007.secret.manager.CoreDataProviders;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableCalllog.CalllogData;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.manager.TableNotes.TableData;
import cn.ys007.secret.manager.TableSms.SmsData;
import cn.ys007.secret.manager.VideoTable.HiddenVideoItem;
import cn.ys007.secret.utils.SecretUtils;

/**
 * The cloud backup jobs, run against the local cloud-drive stand-in in a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {
	static final String PRIVATE = "/apps/ysws/\u9690\u79c1\u5907\u4efd";

	@Rule
	public TemporaryFolder drive = new TemporaryFolder();

	PhoneDataManager dm;

	@Before
	public void setUp() {
		System.setProperty("baidu.pcs.root", drive.getRoot().getPath());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		dm = SecretApp.getInstance().getDataManager();
	}

	@After
	public void tearDown() {
		System.clearProperty("baidu.pcs.root");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Confirms the sign-in dialog that is showing. */
	static void confirmSignIn() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Signs in through the sign-in dialog that the cloud screens open. */
	static void signIn() {
		BaiduPcsAuth.startLogin(Robolectric.buildActivity(Activity.class).setup().get());
		idle();
		confirmSignIn();
	}

	static <T extends Activity> T screen(Class<T> type, boolean isPrivate, boolean backup) {
		Intent intent = new Intent().putExtra("private", isPrivate).putExtra("backup", backup);
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static BaiduPcsDoActivity open(boolean isPrivate, boolean backup) {
		return screen(BaiduPcsDoActivity.class, isPrivate, backup);
	}

	/** Runs one of the jobs of the screen and returns the result title of its progress panel. */
	static String run(Activity activity, int button) {
		return run(activity.findViewById(button), activity);
	}

	static String run(View button, Activity activity) {
		button.performClick();
		idle();
		return ((TextView) activity.findViewById(R.id.progressText1)).getText().toString();
	}

	File remote(String path) {
		return new File(drive.getRoot(), path);
	}

	static void write(File f, String text) throws IOException {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	@Test
	public void signingInFromTheMoreScreenOpensTheCloudHomeWithItsQuota() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.baiduPcs).performClick();
		idle();
		confirmSignIn();

		assertFalse(BaiduPcsAuth.loadAccessToken().isEmpty());
		Intent home = shadowOf(more).getNextStartedActivity();
		assertEquals(BaiduPcsActivity.class.getName(), home.getComponent().getClassName());
		long total = home.getLongExtra("total", 0);
		assertTrue(total > 0);
		assertEquals(0, home.getLongExtra("used", -1));
		BaiduPcsActivity cloud = Robolectric.buildActivity(BaiduPcsActivity.class, home).setup().get();
		assertEquals(cloud.getString(R.string.s_baidu_pcs_quota, SecretUtils.formatFileSize(total),
				SecretUtils.formatFileSize(total)), ((TextView) cloud.findViewById(R.id.quota)).getText().toString());
	}

	@Test
	public void privateContactsAreBackedUpAndRestored() {
		signIn();
		BaiduPcsDoActivity backup = open(true, true);
		ContactData c = new ContactData();
		c.displayName = "Alice";
		c.phoneNumber = "13800000001";
		dm.saveContact(c);

		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success), run(backup, R.id.contact));
		assertTrue(remote(PRIVATE + "/\u8054\u7cfb\u4eba/contact.db").isFile());

		dm.deleteContact(c.id);
		BaiduPcsDoActivity restore = open(true, false);
		assertEquals(restore.getString(R.string.s_baidu_pcs_recover_success), run(restore, R.id.contact));
		assertEquals("Alice", dm.findContact("13800000001").displayName);
	}

	@Test
	public void aNewBackupReplacesTheOldCopy() {
		signIn();
		BaiduPcsDoActivity backup = open(true, true);
		run(backup, R.id.contact);
		run(backup, R.id.contact);
		assertEquals(Arrays.asList("contact.db"), Arrays.asList(remote(PRIVATE + "/\u8054\u7cfb\u4eba").list()));
	}

	@Test
	public void privateSmsWithPartsAreBackedUpAndRestored() throws IOException {
		signIn();
		BaiduPcsDoActivity backup = open(true, true);
		SmsData sms = new SmsData();
		sms.address = "13800000002";
		sms.body = "see you";
		sms.date = 1000;
		dm.saveSms(sms);
		File part = new File(MmsPathUtils.getPartDirectory(), "part_7");
		write(part, "picture");

		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success), run(backup, R.id.sms));
		assertTrue(remote(PRIVATE + "/\u77ed\u4fe1/part/part_7").isFile());

		dm.addPrivateNumber("13800000002");
		part.delete();
		BaiduPcsDoActivity restore = open(true, false);
		assertEquals(restore.getString(R.string.s_baidu_pcs_recover_success), run(restore, R.id.sms));
		assertNotNull(dm.getThreadByAddress("13800000002"));
		assertTrue(new File(SecretApp.getInstance().getCacheDir(), "part/part_7").isFile());
	}

	@Test
	public void privateCallLogsAreBackedUpAndRestored() {
		signIn();
		BaiduPcsDoActivity backup = open(true, true);
		CalllogData call = new CalllogData();
		call.number = "13800000003";
		call.date = 2000;
		call.duration = 30;
		dm.addToPrivateDial(call);

		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success), run(backup, R.id.calllog));

		dm.clearPrivateDials();
		BaiduPcsDoActivity restore = open(true, false);
		assertEquals(restore.getString(R.string.s_baidu_pcs_recover_success), run(restore, R.id.calllog));
		List<CalllogData> calls = dm.getPrivateCallLogs(0, -1);
		assertEquals(1, calls.size());
		assertEquals("13800000003", calls.get(0).number);
	}

	@Test
	public void notesWithTheirAudioAreBackedUpAndRestored() throws IOException {
		signIn();
		BaiduPcsDoActivity backup = open(true, true);
		TableData note = new TableData();
		note.type = 2;
		note.time = 3000;
		note.subject = "memo";
		dm.saveNote(note);
		File audio = new File(SecretUtils.getNotesDirectory(), String.valueOf(note.id));
		write(audio, "voice");
		note.content = audio.getPath();
		dm.updateNote(note);

		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success), run(backup, R.id.notes));

		dm.deleteNote(note.id);
		audio.delete();
		BaiduPcsDoActivity restore = open(true, false);
		assertEquals(restore.getString(R.string.s_baidu_pcs_recover_success), run(restore, R.id.notes));
		List notes = PhoneDataManager.getNotes();
		assertEquals(1, notes.size());
		TableData back = (TableData) notes.get(0);
		assertEquals("memo", back.subject);
		assertTrue(new File(back.content).isFile());
	}

	@Test
	public void aRefusedTokenAsksToSignInAgain() {
		signIn();
		BaiduPcsDoActivity backup = open(true, true);
		remote("tokens").delete();

		run(backup, R.id.contact);
		assertEquals(View.GONE, backup.findViewById(R.id.progressLayout).getVisibility());
		confirmSignIn();
		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success), run(backup, R.id.contact));
	}

	@Test
	public void restoringWhatWasNeverBackedUpShowsTheDriveMessage() {
		signIn();
		BaiduPcsDoActivity restore = open(false, false);
		String title = run(restore, R.id.calllog);
		assertTrue(title, title.contains("/apps/ysws/\u516c\u5f00\u5907\u4efd"));
		assertFalse(remote("/apps/ysws/\u516c\u5f00\u5907\u4efd").exists());
	}

	@Test
	public void signingOutForgetsTheToken() {
		signIn();
		BaiduPcsActivity home = Robolectric.buildActivity(BaiduPcsActivity.class).setup().get();
		home.findViewById(R.id.logout).performClick();
		assertEquals("", BaiduPcsAuth.loadAccessToken());
		assertTrue(home.isFinishing());
	}

	static String read(File f) throws IOException {
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void hiddenFilesAreBackedUpEncryptedAndRestoredIntoHiding() throws IOException {
		Robolectric.setupContentProvider(MediaJobsTest.FakeMedia.class, "media");
		HiddenMediaStore.createTables(); // as the cloud home screen does
		File doc = new File(Environment.getExternalStorageDirectory(), "doc.txt");
		write(doc, "secret text");
		HiddenMediaStore.hideFile(doc.getPath(), 0);
		signIn();

		BaiduPcsFileActivity backup = screen(BaiduPcsFileActivity.class, true, true);
		((ListView) backup.findViewById(R.id.list)).performItemClick(null, 0, 0);
		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success), run(backup, R.id.operator1));
		File uploaded = remote(PRIVATE + "/\u6587\u4ef6\u52a0\u5bc6/doc.txt");
		assertNotEquals("secret text", read(uploaded));

		BaiduPcsFileActivity restore = screen(BaiduPcsFileActivity.class, true, false);
		((ListView) restore.findViewById(R.id.list)).performItemClick(null, 0, 0);
		assertEquals(restore.getString(R.string.s_baidu_pcs_recover_success), run(restore, R.id.operator1));
		assertEquals(2, HiddenMediaStore.listFiles().size());
		int copies = 0;
		for (File f : new File(HiddenMediaStore.getHiddenDirectory()).listFiles())
			if (f.isFile() && f.length() == 11 && read(f).equals("secret text"))
				copies++;
		assertEquals(2, copies);
	}

	@Test
	public void hiddenImagesAreBackedUpEncryptedAndRestoredIntoTheDefaultAlbum() throws IOException {
		Robolectric.setupContentProvider(MediaJobsTest.FakeMedia.class, "media");
		HiddenMediaStore.createTables(); // as the cloud home screen does
		long album = BaiduPcsFileActivity.getSelectedAlbumId();
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg");
		write(photo, "jpeg bytes");
		HiddenMediaStore.hideImage(photo.getPath(), "", album);
		signIn();

		BaiduPcsImageActivity backup = screen(BaiduPcsImageActivity.class, true, true);
		GridView grid = (GridView) backup.findViewById(R.id.list);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 0, 0);
		backup.findViewById(R.id.operator1).performClick();
		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success),
				run(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn), backup));
		assertNotEquals("jpeg bytes", read(remote(PRIVATE + "/\u56fe\u7247\u52a0\u5bc6/a.jpg")));

		assertEquals(backup.getString(R.string.s_baidu_pcs_recover_success), restoreEncrypted(R.id.image));
		List images = HiddenMediaStore.queryImagesByDir(album);
		assertEquals(2, images.size());
	}

	@Test
	public void plainImageBackupsAreRestoredFromTheImageScreen() throws IOException {
		Robolectric.setupContentProvider(MediaJobsTest.FakeMedia.class, "media");
		HiddenMediaStore.createTables(); // as the cloud home screen does
		long album = BaiduPcsFileActivity.getSelectedAlbumId();
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/b.jpg");
		write(photo, "jpeg bytes");
		HiddenMediaStore.hideImage(photo.getPath(), "", album);
		signIn();

		BaiduPcsImageActivity backup = screen(BaiduPcsImageActivity.class, true, true);
		GridView grid = (GridView) backup.findViewById(R.id.list);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 0, 0);
		backup.findViewById(R.id.operator1).performClick();
		run(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn), backup);
		assertEquals("jpeg bytes", read(remote(PRIVATE + "/\u56fe\u7247/b.jpg")));

		assertEquals(backup.getString(R.string.s_baidu_pcs_recover_success), restorePlain(R.id.image, BaiduPcsImageActivity.class));
		assertEquals(2, HiddenMediaStore.queryImagesByDir(album).size());
	}

	/** Restores the single encrypted backup of a media kind from the private restore screen. */
	static String restoreEncrypted(int kind) {
		BaiduPcsDoActivity restore = open(true, false);
		restore.findViewById(kind).performClick();
		if (kind == R.id.image || kind == R.id.video) // asks which backups first: the encrypted ones
			((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.chooseList)).performItemClick(null, 0, 0);
		Intent next = shadowOf(restore).getNextStartedActivity();
		BaiduPcsFileActivity files = Robolectric.buildActivity(BaiduPcsFileActivity.class, next).setup().get();
		idle();
		((ListView) files.findViewById(R.id.list)).performItemClick(null, 0, 0);
		return run(files, R.id.operator1);
	}

	/** Restores the single plain backup of images or videos through the restore screen's second choice. */
	static String restorePlain(int kind, Class<? extends Activity> screen) {
		BaiduPcsDoActivity restore = open(true, false);
		restore.findViewById(kind).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.chooseList)).performItemClick(null, 1, 0);
		Activity plain = Robolectric.buildActivity(screen, shadowOf(restore).getNextStartedActivity()).setup().get();
		idle();
		((GridView) plain.findViewById(R.id.list)).performItemClick(null, 0, 0);
		return run(plain, R.id.operator1);
	}

	@Test
	public void hiddenSoundsAreBackedUpEncryptedAndRestoredIntoHiding() throws IOException {
		Robolectric.setupContentProvider(MediaJobsTest.FakeMedia.class, "media");
		HiddenMediaStore.createTables(); // as the cloud home screen does
		File song = new File(Environment.getExternalStorageDirectory(), "Music/s.mp3");
		write(song, "tune");
		HiddenMediaStore.hideSound(song.getPath());
		signIn();

		BaiduPcsSoundActivity backup = screen(BaiduPcsSoundActivity.class, true, true);
		((ListView) backup.findViewById(R.id.list)).performItemClick(null, 0, 0);
		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success), run(backup, R.id.operator1));
		assertNotEquals("tune", read(remote(PRIVATE + "/\u97f3\u9891\u52a0\u5bc6/s.mp3")));

		assertEquals(backup.getString(R.string.s_baidu_pcs_recover_success), restoreEncrypted(R.id.sound));
		assertEquals(2, HiddenMediaStore.listSounds().size());
	}

	@Test
	public void hiddenVideosAreBackedUpEncryptedOnRequestAndRestoredIntoHiding() throws IOException {
		Robolectric.setupContentProvider(MediaJobsTest.FakeMedia.class, "media");
		HiddenMediaStore.createTables(); // as the cloud home screen does
		File clip = new File(Environment.getExternalStorageDirectory(), "Movies/v.mp4");
		write(clip, "frames");
		HiddenMediaStore.hideVideo(clip.getPath(), "");
		signIn();

		BaiduPcsVideoActivity backup = screen(BaiduPcsVideoActivity.class, true, true);
		((GridView) backup.findViewById(R.id.list)).performItemClick(null, 0, 0);
		backup.findViewById(R.id.operator1).performClick();
		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success),
				run(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn), backup));
		assertNotEquals("frames", read(remote(PRIVATE + "/\u89c6\u9891\u52a0\u5bc6/v.mp4")));
		backup.findViewById(R.id.operator1).performClick();
		run(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn), backup);
		assertEquals("frames", read(remote(PRIVATE + "/\u89c6\u9891/v.mp4")));
		HiddenMediaStore.deleteVideo((HiddenVideoItem) HiddenMediaStore.listVideos().get(0));

		assertEquals(backup.getString(R.string.s_baidu_pcs_recover_success), restoreEncrypted(R.id.video));
		assertEquals(1, HiddenMediaStore.listVideos().size());
		assertEquals(backup.getString(R.string.s_baidu_pcs_recover_success), restorePlain(R.id.video, BaiduPcsVideoActivity.class));
		assertEquals(2, HiddenMediaStore.listVideos().size());
	}

	@Test
	public void publicFilesAreBrowsedInTheirFolderBackedUpAndRestored() throws IOException {
		write(new File(Environment.getExternalStorageDirectory(), "Docs/plan.txt"), "plan");
		signIn();

		BaiduPcsFileActivity backup = screen(BaiduPcsFileActivity.class, false, true);
		ListView list = (ListView) backup.findViewById(R.id.list);
		int docs = 0;
		while (!"Docs".equals(((java.util.Map) backup.fileItems.get(docs)).get("name")))
			docs++;
		list.performItemClick(null, docs, 0);
		list.performItemClick(null, 1, 0);
		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success), run(backup, R.id.operator1));
		assertEquals("plan", read(remote("/apps/ysws/\u516c\u5f00\u5907\u4efd/\u6587\u4ef6/plan.txt")));

		BaiduPcsFileActivity restore = screen(BaiduPcsFileActivity.class, false, false);
		((ListView) restore.findViewById(R.id.list)).performItemClick(null, 0, 0);
		assertEquals(restore.getString(R.string.s_baidu_pcs_recover_success), run(restore, R.id.operator1));
		assertEquals("plan", read(new File(Environment.getExternalStorageDirectory(), "Downloads/plan.txt")));
	}

	@Test
	public void remoteFilesAreBrowsedAndDeleted() throws IOException {
		write(remote(PRIVATE + "/\u6587\u4ef6/a.txt"), "a");
		write(remote(PRIVATE + "/\u6587\u4ef6/b.txt"), "b");
		signIn();
		BaiduPcsRemoteActivity manager = Robolectric.buildActivity(BaiduPcsRemoteActivity.class).setup().get();
		idle();
		ListView list = (ListView) manager.findViewById(R.id.list);
		list.performItemClick(null, 0, 0);
		idle();
		list.performItemClick(null, 1, 0);
		idle();
		assertEquals(3, manager.fileItems.size());
		list.performItemClick(null, 1, 0);
		manager.findViewById(R.id.operator1).performClick();
		idle();

		assertFalse(remote(PRIVATE + "/\u6587\u4ef6/a.txt").exists());
		assertTrue(remote(PRIVATE + "/\u6587\u4ef6/b.txt").exists());
		assertEquals(2, manager.fileItems.size());
	}

	static final String PUBLIC = "/apps/ysws/\u516c\u5f00\u5907\u4efd";

	@Test
	public void phoneContactsAreBackedUpAndRestoredFromThePublicRestoreScreen() {
		CoreDataProviders phone = CoreDataProviders.install();
		ContactItem c = new ContactItem();
		c.name = "Bob";
		c.number = "13800000006";
		dm.addSystemContact(c);
		signIn();
		BaiduPcsDoActivity backup = open(false, true);
		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success), run(backup, R.id.contact));
		assertTrue(remote(PUBLIC + "/\u8054\u7cfb\u4eba/contact.db").isFile());

		phone.delete(Uri.parse("content://com.android.contacts/data"), null, null);
		BaiduPcsActivity home = Robolectric.buildActivity(BaiduPcsActivity.class).setup().get();
		home.findViewById(R.id.publicRecover).performClick();
		BaiduPcsDoActivity restore = Robolectric.buildActivity(BaiduPcsDoActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals(restore.getString(R.string.s_baidu_pcs_recover_success), run(restore, R.id.contact));
		assertEquals("Bob", dm.getSystemContacts().get(0).name);
	}

	@Test
	public void phoneSmsWithMmsPartsAreBackedUpAndRestored() {
		CoreDataProviders phone = CoreDataProviders.install();
		phone.addSms("13800000007", "hi", 4000, 1, 1);
		phone.addMms("13800000008", "look", "picture".getBytes());
		signIn();
		BaiduPcsDoActivity backup = open(false, true);
		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success), run(backup, R.id.sms));

		phone.delete(Uri.parse("content://sms"), null, null);
		phone.delete(Uri.parse("content://mms"), null, null);
		phone.partData.clear();
		BaiduPcsDoActivity restore = open(false, false);
		assertEquals(restore.getString(R.string.s_baidu_pcs_recover_success), run(restore, R.id.sms));
		assertEquals(1, phone.count("sms"));
		assertEquals(1, phone.count("pdu"));
		boolean picture = false;
		for (java.io.ByteArrayOutputStream data : phone.partData.values())
			picture |= "picture".equals(data.toString());
		assertTrue(picture);
	}

	@Test
	public void phoneCallLogsAreBackedUpAndRestored() {
		CoreDataProviders phone = CoreDataProviders.install();
		phone.addCall("13800000009", 5000, 20, 1);
		signIn();
		BaiduPcsDoActivity backup = open(false, true);
		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success), run(backup, R.id.calllog));

		phone.delete(Uri.parse("content://call_log/calls"), null, null);
		BaiduPcsDoActivity restore = open(false, false);
		assertEquals(restore.getString(R.string.s_baidu_pcs_recover_success), run(restore, R.id.calllog));
		List<CalllogData> calls = dm.getSystemCallLogs(0, -1);
		assertEquals(1, calls.size());
		assertEquals("13800000009", calls.get(0).number);
	}

	/** A phone file of the media library, written and listed. */
	static File phoneMedia(Uri table, String path, String text) throws IOException {
		MediaJobsTest.FakeMedia media = Robolectric.setupContentProvider(MediaJobsTest.FakeMedia.class, "media");
		File f = new File(Environment.getExternalStorageDirectory(), path);
		write(f, text);
		media.add(table, f);
		return f;
	}

	@Test
	public void phoneImagesAreBackedUpAndRestoredToTheImagesFolder() throws IOException {
		phoneMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/c.jpg", "jpeg bytes");
		signIn();
		BaiduPcsImageActivity backup = screen(BaiduPcsImageActivity.class, false, true);
		GridView grid = (GridView) backup.findViewById(R.id.list);
		grid.performItemClick(null, 0, 0); // the Camera folder
		grid.performItemClick(null, 0, 0);
		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success), run(backup, R.id.operator1));
		assertEquals("jpeg bytes", read(remote(PUBLIC + "/\u56fe\u7247/c.jpg")));

		BaiduPcsImageActivity restore = screen(BaiduPcsImageActivity.class, false, false);
		((GridView) restore.findViewById(R.id.list)).performItemClick(null, 0, 0);
		assertEquals(restore.getString(R.string.s_baidu_pcs_recover_success), run(restore, R.id.operator1));
		assertEquals("jpeg bytes", read(new File(Environment.getExternalStorageDirectory(), "Images/c.jpg")));
	}

	@Test
	public void phoneVideosAreBackedUpAndRestoredToTheVideosFolder() throws IOException {
		phoneMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/w.mp4", "frames");
		signIn();
		BaiduPcsVideoActivity backup = screen(BaiduPcsVideoActivity.class, false, true);
		((GridView) backup.findViewById(R.id.list)).performItemClick(null, 0, 0);
		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success), run(backup, R.id.operator1));
		assertEquals("frames", read(remote(PUBLIC + "/\u89c6\u9891/w.mp4")));

		BaiduPcsDoActivity restore = open(false, false);
		restore.findViewById(R.id.video).performClick();
		BaiduPcsFileActivity files = Robolectric.buildActivity(BaiduPcsFileActivity.class,
				shadowOf(restore).getNextStartedActivity()).setup().get();
		idle();
		((ListView) files.findViewById(R.id.list)).performItemClick(null, 0, 0);
		assertEquals(files.getString(R.string.s_baidu_pcs_recover_success), run(files, R.id.operator1));
		assertEquals("frames", read(new File(Environment.getExternalStorageDirectory(), "Videos/w.mp4")));
	}

	@Test
	public void phoneSoundsAreBackedUpAndRestoredToTheSoundsFolder() throws IOException {
		phoneMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/t.mp3", "tune");
		signIn();
		BaiduPcsSoundActivity backup = screen(BaiduPcsSoundActivity.class, false, true);
		ListView list = (ListView) backup.findViewById(R.id.list);
		list.performItemClick(null, 0, 0); // the Music folder
		// the media store gives seconds: the row shows the file's own date, not one in 1970
		String year = new java.text.SimpleDateFormat("yyyy").format(new java.util.Date());
		assertTrue(((String) ((Map) backup.items.get(0)).get("attr")).startsWith(year));
		list.performItemClick(null, 0, 0);
		assertEquals(backup.getString(R.string.s_baidu_pcs_backup_success), run(backup, R.id.operator1));
		assertEquals("tune", read(remote(PUBLIC + "/\u97f3\u9891/t.mp3")));

		write(remote(PUBLIC + "/\u97f3\u9891/old/u.mp3"), "old");
		BaiduPcsSoundActivity restore = screen(BaiduPcsSoundActivity.class, false, false);
		ListView remoteList = (ListView) restore.findViewById(R.id.list);
		remoteList.performItemClick(null, 1, 0); // t.mp3, after the old folder
		assertEquals(restore.getString(R.string.s_baidu_pcs_recover_success), run(restore, R.id.operator1));
		assertEquals("tune", read(new File(Environment.getExternalStorageDirectory(), "Sounds/t.mp3")));
		remoteList.performItemClick(null, 0, 0);
		idle();
		restore.onBackPressed();
		idle();
		restore.onBackPressed();
		assertTrue(restore.isFinishing());
	}
}
