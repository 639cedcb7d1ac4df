package cn.ys007.secret.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.view.ChooseDialog;

/**
 * Timer tasks: made on the add screen, listed, deleted from the menu, and run at their time.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTimerSettingsTimerTest {

	static TimerTaskTable.TableData task(int type, int dateType, String date, String time) {
		TimerTaskTable.TableData t = new TimerTaskTable.TableData();
		t.type = type;
		t.dateType = dateType;
		t.date = date;
		t.time = time;
		return t;
	}

	@Test
	public void taskMadeOnTheAddScreenRunsAtItsTime() {
		SecretApp.getInstance().getSettings().putBoolean("secret_call", true);
		TimerTaskAddActivity a = Robolectric.buildActivity(TimerTaskAddActivity.class).setup().get();
		new TaskTypeListener(a).onItemSelected(2); // type 5: global protection off
		new DateTypeListener(a).onItemSelected(0); // once, today
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DAY_OF_MONTH, 1);
		new DateSetListener(a).onDateSet(null, when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		new TimeSetListener(a).onTimeSet(null, 7, 5);
		a.findViewById(R.id.save).performClick();
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
		List tasks = TimerTaskDb.queryTasks(null);
		assertEquals(1, tasks.size());
		TimerTaskTable.TableData t = (TimerTaskTable.TableData) tasks.get(0);
		assertEquals(5, t.type);
		assertEquals("07:05", t.time);

		TimerTaskActivity list = Robolectric.buildActivity(TimerTaskActivity.class).setup().get();
		assertEquals(1, list.tasks.size());
		TimerTaskReceiver.reschedule(list);
		when.set(Calendar.HOUR_OF_DAY, 7);
		when.set(Calendar.MINUTE, 5);
		when.set(Calendar.SECOND, 0);
		when.set(Calendar.MILLISECOND, 0);
		assertEquals(when.getTimeInMillis(), shadowOf((android.app.AlarmManager) list.getSystemService("alarm"))
				.getNextScheduledAlarm().triggerAtTime);
		TimerTaskReceiver.runDue(when.getTimeInMillis() - 30000);
		assertTrue(SecretApp.getInstance().getSettings().getBoolean("secret_call", false));
		TimerTaskReceiver.runDue(when.getTimeInMillis() + 20000);
		assertFalse(SecretApp.getInstance().getSettings().getBoolean("secret_call", true));
		assertEquals(1, ((TimerTaskTable.TableData) TimerTaskDb.queryTasks(null).get(0)).state);
		// done: it does not run again
		SecretApp.getInstance().getSettings().putBoolean("secret_call", true);
		TimerTaskReceiver.runDue(when.getTimeInMillis() + 80000);
		assertTrue(SecretApp.getInstance().getSettings().getBoolean("secret_call", false));
	}

	@Test
	public void saveRefusesMissingFieldsAndPastDates() {
		TimerTaskAddActivity a = Robolectric.buildActivity(TimerTaskAddActivity.class).setup().get();
		a.findViewById(R.id.save).performClick();
		assertFalse(a.isFinishing());
		new TaskTypeListener(a).onItemSelected(0); // type 1 needs handling and contacts
		new DateTypeListener(a).onItemSelected(0);
		new TimeSetListener(a).onTimeSet(null, 23, 59);
		a.findViewById(R.id.save).performClick();
		assertFalse(a.isFinishing());
		new RepeatOptionListener(a).onItemSelected(1);
		a.append2Value = "all";
		new DateSetListener(a).onDateSet(null, 2000, 0, 1);
		a.findViewById(R.id.save).performClick();
		assertFalse(a.isFinishing());
		assertEquals(0, TimerTaskDb.queryTasks(null).size());
	}

	@Test
	public void weeklyTaskComesOnItsWeekdays() {
		Calendar now = Calendar.getInstance();
		now.set(2025, 0, 6, 10, 0, 0); // a Monday
		now.set(Calendar.MILLISECOND, 0);
		TimerTaskTable.TableData t = task(5, 2, "0,3", "09:30"); // Sunday and Wednesday
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(TimerTaskReceiver.nextTime(t, now.getTimeInMillis()));
		assertEquals(Calendar.WEDNESDAY, next.get(Calendar.DAY_OF_WEEK));
		assertEquals(8, next.get(Calendar.DAY_OF_MONTH));
		assertEquals(9, next.get(Calendar.HOUR_OF_DAY));
		assertEquals(-1, TimerTaskReceiver.nextTime(task(5, 1, "2000-01-01", "09:30"), now.getTimeInMillis()));
		TimerTaskTable.TableData done = task(5, 1, "2030-01-01", "09:30");
		done.state = 1;
		assertEquals(-1, TimerTaskReceiver.nextTime(done, now.getTimeInMillis()));
	}

	@Test
	public void taskMenuDeletesTheTask() {
		TimerTaskDb.insertTask(task(16, 2, "1", "08:00"));
		TimerTaskActivity a = Robolectric.buildActivity(TimerTaskActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ChooseDialog menu = (ChooseDialog) ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		new TimerTaskMenuListener(a, 0).onItemSelected(0);
		assertEquals(0, a.tasks.size());
		assertEquals(0, TimerTaskDb.queryTasks(null).size());
	}

	@Test
	public void contactChoiceAllWinsAndNumbersJoin() {
		TimerTaskAddActivity a = Robolectric.buildActivity(TimerTaskAddActivity.class).setup().get();
		cn.ys007.secret.manager.TableContacts.ContactData c1 = new cn.ys007.secret.manager.TableContacts.ContactData();
		c1.phoneNumber = "111";
		cn.ys007.secret.manager.TableContacts.ContactData c2 = new cn.ys007.secret.manager.TableContacts.ContactData();
		c2.phoneNumber = "222";
		List<cn.ys007.secret.manager.TableContacts.ContactData> contacts = java.util.Arrays.asList(c1, c2);
		new ContactsSelectListener(a, contacts).onSelectionChanged(new int[] { 1, 2 });
		assertEquals("111;222", a.append2Value);
		new ContactsSelectListener(a, contacts).onSelectionChanged(new int[] { 0, 2 });
		assertEquals("all", a.append2Value);
	}
}
