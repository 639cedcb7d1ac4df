package cn.ys007.secret.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.BirthdayNotifyActivity;

@RunWith(RobolectricTestRunner.class)
public class CoreAppJobsTest {

	private static NotificationManager notifications() {
		return (NotificationManager) SecretApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static boolean ongoing() {
		return (shadowOf(notifications()).getNotification(TaskProgress.NOTIFICATION_ID).flags & Notification.FLAG_ONGOING_EVENT) != 0;
	}

	/** A cloud task's progress shows in the screen's panel and the status bar; OK clears its result. */
	@Test
	public void taskProgressIsMirroredInPanelAndNotification() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.baidu_pcs_progress);
		TaskProgress.ProgressViews views = new TaskProgress.ProgressViews(activity);
		views.refresh();
		View layout = activity.findViewById(R.id.progressLayout);
		assertEquals(View.GONE, layout.getVisibility());

		TaskProgress store = SecretApp.getInstance().getStore();
		store.start("Backing up", "contacts");
		Thread worker = new Thread(new Runnable() {
			public void run() {
				SecretApp.getInstance().getStore().setProgress(40);
			}
		});
		worker.start();
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, layout.getVisibility());
		assertEquals(40, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
		assertEquals("contacts", ((TextView) activity.findViewById(R.id.progressText2)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.progressOk).getVisibility());
		assertTrue(ongoing());

		store.finish(true, true, "Backup done", "ok");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Backup done", ((TextView) activity.findViewById(R.id.progressText1)).getText().toString());
		assertFalse(ongoing());
		activity.findViewById(R.id.progressOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, layout.getVisibility());
		assertNull(shadowOf(notifications()).getNotification(TaskProgress.NOTIFICATION_ID));

		// A detached panel is left alone; progress after finish is ignored.
		views.detach();
		store.setProgress(70);
		store.start("Restoring", "sms");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, layout.getVisibility());
	}

	/** "Next" on an early birthday reminder rings again at the same time of day, one day closer. */
	@Test
	public void birthdayReminderIsRescheduledAndCancelled() {
		Context context = SecretApp.getInstance();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		BirthdayAlarmScheduler.scheduleAlarm(context, "Tom's birthday", 3, 9, 30, 7L);
		BirthdayAlarmScheduler.scheduleAlarm(context, "Tom's birthday", 3, 9, 30, 7L);
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		Calendar when = Calendar.getInstance();
		when.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(9, when.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, when.get(Calendar.MINUTE));
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
		assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + 24L * 3600 * 1000);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(BirthdayNotifyActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(7L, intent.getLongExtra("id", 0));
		assertEquals("Tom's birthday", intent.getStringExtra("content"));
		assertEquals(2, intent.getIntExtra("day", -1));

		BirthdayAlarmScheduler.cancelAlarm(context, 8L);
		assertEquals(1, alarms.getScheduledAlarms().size());
		BirthdayAlarmScheduler.cancelAlarm(context, 7L);
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	/** Saving a contact whose birthday reminder is on arms its first alarm, dayOffset days early. */
	@Test
	public void contactBirthdayReminderIsArmedOnSave() {
		Context context = SecretApp.getInstance();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		TableContacts.BirthdaySetting birthday = new TableContacts.BirthdaySetting();
		birthday.month = 5;
		birthday.day = 20;
		birthday.dayOffset = 2;
		birthday.hourOffset = 9;
		birthday.isLeapMonth = true;
		birthday.note = "Buy flowers";
		TableContacts.ContactData contact = new TableContacts.ContactData();
		contact.displayName = "Tom";
		contact.phoneNumber = "13800000001";
		contact.birthday = birthday.toString();
		SecretApp.getInstance().getDataManager().saveContact(contact);

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		Calendar when = Calendar.getInstance();
		when.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(Calendar.MAY, when.get(Calendar.MONTH));
		assertEquals(18, when.get(Calendar.DAY_OF_MONTH));
		assertEquals(9, when.get(Calendar.HOUR_OF_DAY));
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(contact.id, intent.getLongExtra("id", 0));
		assertEquals(2, intent.getIntExtra("day", -1));
		assertEquals("Buy flowers", intent.getStringExtra("content"));

		birthday.isLeapMonth = false;
		contact.birthday = birthday.toString();
		SecretApp.getInstance().getDataManager().updateContact(contact);
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}
