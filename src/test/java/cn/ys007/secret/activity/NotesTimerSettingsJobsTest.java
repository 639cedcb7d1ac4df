package cn.ys007.secret.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.BirthdayAlarmScheduler;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.manager.TableNotes;
import cn.ys007.secret.manager.TableTimer.TimerData;

/**
 * Notes, reminders, simulated calls/SMS, settings and the shortcut dialer, driven through their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTimerSettingsJobsTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void textNoteIsSavedAndEmptyOneRefused() {
		ModifyNotesActivity a = Robolectric.buildActivity(ModifyNotesActivity.class).setup().get();
		a.findViewById(R.id.save).performClick();
		assertFalse(a.isFinishing());
		assertEquals(0, PhoneDataManager.getNotes().size());
		((EditText) a.findViewById(R.id.content)).setText("buy milk");
		a.findViewById(R.id.save).performClick();
		assertTrue(a.isFinishing());
		List notes = PhoneDataManager.getNotes();
		assertEquals(1, notes.size());
		TableNotes.TableData n = (TableNotes.TableData) notes.get(0);
		assertEquals(0L, n.type);
		assertEquals("buy milk", n.content);

		// editing keeps the id
		Intent edit = new Intent(app(), ModifyNotesActivity.class).putExtra("isEdit", true).putExtra("data", n);
		ModifyNotesActivity e = Robolectric.buildActivity(ModifyNotesActivity.class, edit).setup().get();
		((EditText) e.findViewById(R.id.content)).setText("buy bread");
		e.findViewById(R.id.save).performClick();
		notes = PhoneDataManager.getNotes();
		assertEquals(1, notes.size());
		assertEquals("buy bread", ((TableNotes.TableData) notes.get(0)).content);
	}

	/** Back from the note editor, the notes tab lists the new note. */
	@Test
	public void notesTabShowsNoteSavedInTheEditor() {
		org.robolectric.android.controller.ActivityController<AppFileActivity> files = Robolectric.buildActivity(
				AppFileActivity.class, new Intent().putExtra(TabPageActivity.EXTRA_TAB, 2)).setup();
		ListView list = (ListView) files.get().findViewById(R.id.list);
		int rows = list.getAdapter().getCount();
		files.pause().stop();
		ModifyNotesActivity a = Robolectric.buildActivity(ModifyNotesActivity.class).setup().get();
		((EditText) a.findViewById(R.id.content)).setText("buy milk");
		a.findViewById(R.id.save).performClick();
		files.restart().start().resume();
		list = (ListView) files.get().findViewById(R.id.list);
		assertEquals(rows + 1, list.getAdapter().getCount());
	}

	@Test
	public void reminderNoteIsStoredAndArmed() {
		Intent i = new Intent(app(), ModifyNotesNotifyActivity.class).putExtra("isEdit", false).putExtra("id", 0)
				.putExtra("name", "").putExtra("type", 0).putExtra("month", 12).putExtra("day", 24).putExtra("notifyDay", 1)
				.putExtra("notifyHour", 9).putExtra("notifyMinute", 30).putExtra("notifyEnable", true).putExtra("content", "gifts");
		ModifyNotesNotifyActivity a = Robolectric.buildActivity(ModifyNotesNotifyActivity.class, i).setup().get();
		((EditText) a.findViewById(R.id.name)).setText("Christmas");
		a.findViewById(R.id.save).performClick();
		TableNotes.TableData n = (TableNotes.TableData) PhoneDataManager.getNotes().get(0);
		assertEquals(1L, n.type);
		assertEquals("Christmas", n.subject);
		TableContacts.BirthdaySetting s = new TableContacts.BirthdaySetting();
		s.loadFromString(n.content);
		assertEquals(12, s.month);
		assertEquals(24, s.day);
		assertEquals(1, s.dayOffset);
		assertEquals("gifts", s.note);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertNotNull(alarm);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(NotesNotifyActivity.class.getName(), fired.getComponent().getClassName());
		assertEquals("Christmas", fired.getStringExtra("subject"));
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(11, c.get(java.util.Calendar.MONTH));
		assertEquals(23, c.get(java.util.Calendar.DAY_OF_MONTH));
		assertEquals(9, c.get(java.util.Calendar.HOUR_OF_DAY));
		assertEquals(30, c.get(java.util.Calendar.MINUTE));
	}

	@Test
	public void reminderTimeRollsToNextYearAndClampsShortMonths() {
		TableContacts.BirthdaySetting s = new TableContacts.BirthdaySetting();
		s.month = 2;
		s.day = 30;
		s.hourOffset = 8;
		java.util.Calendar now = java.util.Calendar.getInstance();
		now.set(2025, 5, 1, 12, 0, 0);
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTimeInMillis(BirthdayAlarmScheduler.nextTime(s, now.getTimeInMillis()));
		assertEquals(2026, c.get(java.util.Calendar.YEAR));
		assertEquals(1, c.get(java.util.Calendar.MONTH));
		assertEquals(28, c.get(java.util.Calendar.DAY_OF_MONTH));
	}

	@Test
	public void disabledReminderCancelsItsAlarm() {
		TableNotes.TableData n = new TableNotes.TableData();
		n.id = 5;
		TableContacts.BirthdaySetting s = new TableContacts.BirthdaySetting();
		s.isLeapMonth = true;
		n.content = s.toString();
		NotesAlarm.schedule(app(), n);
		assertEquals(1, alarms().getScheduledAlarms().size());
		s.isLeapMonth = false;
		n.content = s.toString();
		NotesAlarm.schedule(app(), n);
		assertEquals(0, alarms().getScheduledAlarms().size());
	}

	@Test
	public void fakeSmsFormReturnsItsTimer() {
		ModifySimulateSmsActivity a = Robolectric.buildActivity(ModifySimulateSmsActivity.class).setup().get();
		((EditText) a.findViewById(R.id.phoneNumber)).setText("138-0000 1111");
		a.findViewById(R.id.save).performClick();
		assertFalse(a.isFinishing());
		((EditText) a.findViewById(R.id.smsContent)).setText("see you at 8");
		((CheckBox) a.findViewById(R.id.smsNotifyCheck)).setChecked(true);
		((EditText) a.findViewById(R.id.smsNotifyTitle)).setText("Bank");
		((EditText) a.findViewById(R.id.smsNotifyContent)).setText("Statement ready");
		a.findViewById(R.id.save).performClick();
		Intent result = shadowOf(a).getResultIntent();
		TimerData t = result.getParcelableExtra("data");
		assertEquals(2, t.type);
		assertEquals("13800001111", t.phoneNumber);
		assertEquals("see you at 8", t.content);
	}

	@Test
	public void settingsRowsToggleAndOpenTheirScreens() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.settingList);
		shadowOf(list).populateItems();
		assertFalse(SecretApp.getInstance().getSettings().getBoolean("secret_call", false));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(SecretApp.getInstance().getSettings().getBoolean("secret_call", false));
		list.performItemClick(null, 2, 2);
		assertEquals(SettingIncallScreenActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 8, 8);
		assertEquals(cn.ys007.secret.timer.TimerTaskActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		SettingIncallScreenActivity s = Robolectric.buildActivity(SettingIncallScreenActivity.class).setup().get();
		ListView sl = (ListView) s.findViewById(R.id.list);
		sl.performItemClick(null, 1, 1);
		assertEquals(1, SecretApp.getInstance().getSettings().getInt("incalling_screen"));
		a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		list = (ListView) a.findViewById(R.id.settingList);
		shadowOf(list).populateItems();
		assertEquals(app().getResources().getStringArray(R.array.s_setting_incalling_screens)[1],
				((TextView) list.getChildAt(2).findViewById(R.id.desc)).getText().toString());
	}

	@Test
	public void smsFilterKeywordsAddRejectDuplicatesAndPersist() {
		SmsFilterKeywordActivity a = Robolectric.buildActivity(SmsFilterKeywordActivity.class).setup().get();
		int defaults = a.keywords.size();
		ListView list = (ListView) a.findViewById(R.id.keywordList);
		shadowOf(list).populateItems();
		((android.view.View) list.getChildAt(0)).performClick();
		cn.ys007.secret.view.KeywordAddDialog d = (cn.ys007.secret.view.KeywordAddDialog) ShadowDialog.getLatestDialog();
		d.keywordInput.setText("casino");
		d.findViewById(R.id.dialog_ok_btn).performClick();
		assertEquals(defaults + 1, a.keywords.size());
		assertEquals(defaults + 1, SmsFilterKeywordActivity.loadKeywords(a).size());
		((android.view.View) list.getChildAt(0)).performClick();
		d = (cn.ys007.secret.view.KeywordAddDialog) ShadowDialog.getLatestDialog();
		d.keywordInput.setText("casino");
		d.findViewById(R.id.dialog_ok_btn).performClick();
		assertEquals(defaults + 1, a.keywords.size());
	}

	@Test
	public void shortcutDialerOpensTheAppOnThePassword() {
		SecretApp.getInstance().getSettings().setUserName("1234");
		ShortcutLauncherActivity a = Robolectric.buildActivity(ShortcutLauncherActivity.class).setup().get();
		for (int id : new int[] { R.id.b1, R.id.b2, R.id.b3 })
			a.findViewById(id).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.searchButton).performClick();
		assertEquals("", a.inputPassword);
		for (int id : new int[] { R.id.b1, R.id.b2, R.id.b3, R.id.b4 })
			a.findViewById(id).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(Uri.parse("secret://secret.secret.com/secret"), open.getData());
		assertEquals("1234", open.getStringExtra("password"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void audioNoteIsRecordedEncryptedAndListed() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppFileActivity files = Robolectric.buildActivity(AppFileActivity.class,
				new Intent().putExtra(TabPageActivity.EXTRA_TAB, 2)).setup().get();
		ListView list = (ListView) files.findViewById(R.id.list);
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.addNotes).performClick();
		android.app.Dialog chooser = ShadowDialog.getLatestDialog();
		ListView options = (ListView) chooser.findViewById(R.id.chooseList);
		options.performItemClick(null, 1, 1);
		Intent rec = shadowOf(files).getNextStartedActivityForResult().intent;
		assertEquals(MediaRecordActivity.class.getName(), rec.getComponent().getClassName());

		MediaRecordActivity recorder = Robolectric.buildActivity(MediaRecordActivity.class, rec).setup().get();
		assertFalse(recorder.findViewById(R.id.ok).isEnabled());
		recorder.findViewById(R.id.record).performClick();
		recorder.findViewById(R.id.stop).performClick();
		recorder.findViewById(R.id.ok).performClick();
		String path = shadowOf(recorder).getResultIntent().getStringExtra("path");
		FileOutputStream out = new FileOutputStream(path);
		out.write("voice".getBytes());
		out.close();

		shadowOf(files).receiveResult(rec, android.app.Activity.RESULT_OK, new Intent().putExtra("path", path));
		shadowOf(Looper.getMainLooper()).idle();
		TableNotes.TableData note = (TableNotes.TableData) PhoneDataManager.getNotes().get(0);
		assertEquals(2L, note.type);
		assertTrue(new File(note.content).exists());
		assertFalse(new File(path).exists());
		shadowOf(list).populateItems();
		assertEquals(app().getString(R.string.s_notes_audio),
				((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString());
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
		list.performItemClick(list.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		assertEquals(android.view.View.VISIBLE, files.findViewById(R.id.audio).getVisibility());
		assertTrue(list.getHeight() > 0);
		// back on the notes tab the controller is hidden; the clip's end still closes the player
		android.view.ViewGroup tabs = (android.view.ViewGroup) files.findViewById(R.id.tab);
		tabs.getChildAt(0).performClick();
		tabs.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		assertEquals(android.view.View.GONE, files.findViewById(R.id.audio).getVisibility());
	}

	@Test
	public void shortcutIsPinnedWithTheChosenIconAndName() {
		android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
		ri.activityInfo = new android.content.pm.ActivityInfo();
		ri.activityInfo.packageName = "com.example.clock";
		ri.activityInfo.name = "com.example.clock.Main";
		ri.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		ri.activityInfo.applicationInfo.packageName = "com.example.clock";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShortcutActivity a = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, a.apps.size());
		((EditText) a.findViewById(R.id.name)).setText("Clock");
		a.findViewById(R.id.create).performClick();
		assertFalse(a.isFinishing()); // no icon chosen yet
		android.widget.GridView grid = (android.widget.GridView) a.findViewById(R.id.appList);
		grid.performItemClick(null, 0, 0);
		a.findViewById(R.id.create).performClick();
		assertTrue(a.isFinishing());
		android.content.pm.ShortcutManager sm = (android.content.pm.ShortcutManager) app().getSystemService(Context.SHORTCUT_SERVICE);
		android.content.pm.ShortcutInfo info = sm.getPinnedShortcuts().get(0);
		assertEquals("Clock", info.getShortLabel().toString());
		assertEquals(ShortcutLauncherActivity.class.getName(), info.getIntent().getComponent().getClassName());
	}

	@Test
	public void birthdayAlertOffersNextDayUntilTheDayItself() {
		Intent early = new Intent(app(), BirthdayNotifyActivity.class).putExtra("id", 7L).putExtra("content", "Mum")
				.putExtra("day", 2).putExtra("hour", 8).putExtra("minute", 0);
		BirthdayNotifyActivity a = Robolectric.buildActivity(BirthdayNotifyActivity.class, early).setup().get();
		assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.next).getVisibility());
		a.findViewById(R.id.next).performClick();
		Intent again = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(1, again.getIntExtra("day", -1));
		assertTrue(a.isFinishing());
		BirthdayNotifyActivity today = Robolectric.buildActivity(BirthdayNotifyActivity.class,
				new Intent(early).putExtra("day", 0)).setup().get();
		assertEquals(android.view.View.GONE, today.findViewById(R.id.next).getVisibility());
		assertNull(alarms().getNextScheduledAlarm());
		// an alert already showing takes the next one as it comes
		Robolectric.buildActivity(BirthdayNotifyActivity.class, early).setup().get().findViewById(R.id.next).performClick();
		today.onNewIntent(new Intent(early).putExtra("day", 1));
		assertEquals(android.view.View.VISIBLE, today.findViewById(R.id.next).getVisibility());
		today.onNewIntent(new Intent(early).putExtra("day", 0));
		assertEquals(android.view.View.GONE, today.findViewById(R.id.next).getVisibility());
		assertNull(alarms().getNextScheduledAlarm());
	}

	@Test
	public void simulatePageAddsListsAndDeletesFakeCalls() {
		PublicCommunicationsActivity a = Robolectric.buildActivity(PublicCommunicationsActivity.class,
				new Intent().putExtra(TabPageActivity.EXTRA_TAB, 2)).setup().get();
		ListView list = (ListView) ((android.view.ViewGroup) a.findViewById(R.id.content)).getChildAt(0);
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.addPhone).performClick();
		Intent form = shadowOf(a).getNextStartedActivityForResult().intent;
		ModifySimulatePhoneActivity f = Robolectric.buildActivity(ModifySimulatePhoneActivity.class, form).setup().get();
		((EditText) f.findViewById(R.id.phoneNumber)).setText("10010");
		f.findViewById(R.id.save).performClick();
		shadowOf(a).receiveResult(form, android.app.Activity.RESULT_OK, shadowOf(f).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getCount());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.chooseList)).performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(0, PhoneDataManager.getContactPage(-1).size());
	}

	@Test
	public void reminderRowShowsItsNameAndDeleteDisarmsIt() {
		TableNotes.TableData n = new TableNotes.TableData();
		n.type = 1L;
		n.subject = "Dentist";
		TableContacts.BirthdaySetting st = new TableContacts.BirthdaySetting();
		st.month = 3;
		st.day = 9;
		st.isLeapMonth = true;
		n.content = st.toString();
		SecretApp.getInstance().getDataManager().saveNote(n);
		NotesAlarm.schedule(app(), n);
		AppFileActivity files = Robolectric.buildActivity(AppFileActivity.class,
				new Intent().putExtra(TabPageActivity.EXTRA_TAB, 2)).setup().get();
		ListView list = (ListView) files.findViewById(R.id.list);
		shadowOf(list).populateItems();
		assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString().startsWith("Dentist"));
		// renamed from the menu, the alarm shows the new name
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.chooseList)).performItemClick(null, 2, 2);
		android.app.Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.dialog_edit)).setText("Doctor");
		rename.findViewById(R.id.dialog_ok_btn).performClick();
		assertEquals("Doctor", shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent().getStringExtra("subject"));
		assertFalse(list.getAdapter().isEnabled(0)); // the header row opens no note
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.chooseList)).performItemClick(null, 1, 1);
		assertEquals(0, PhoneDataManager.getNotes().size());
		assertNull(alarms().getNextScheduledAlarm());
	}

	@Test
	public void secretDialCodeIsStoredAndDuplicateRefused() {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((ListView) s.findViewById(R.id.settingList)).performItemClick(null, 11, 11);
		Intent keys = shadowOf(s).getNextStartedActivity();
		KeySettingsActivity a = Robolectric.buildActivity(KeySettingsActivity.class, keys).setup().get();
		ListView list = (ListView) a.findViewById(R.id.keysList);
		list.performItemClick(null, 0, 0);
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.keysNumber)).setText("#777");
		d.findViewById(R.id.dialog_ok_btn).performClick();
		assertEquals("#777", SecretApp.getInstance().getSettings().getString("keys_stop_incall"));
		list.performItemClick(null, 1, 1);
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.keysNumber)).setText("#777");
		d.findViewById(R.id.dialog_ok_btn).performClick();
		assertFalse(SecretApp.getInstance().getSettings().hasKey("keys_close_notify"));
	}
}
