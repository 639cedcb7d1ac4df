package cn.ys007.secret.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Collections;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.AppLockManager;
import cn.ys007.secret.manager.ContactListHolder.ContactListItem;
import cn.ys007.secret.service.SecretService;

/**
 * The app lock: the lock screen opens on the app password, and SecretService puts it over a locked
 * app in front until that app is unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockJobsTest {
	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		SecretApp.getInstance().getSettings().setUserName("1234");
		ContactListItem item = new ContactListItem();
		item.name = "org.example.notes";
		item.number = "Notes";
		item.time = System.currentTimeMillis();
		AppLockManager.getInstance().add(item);
	}

	static void type(AppLockActivity activity, String digits) {
		int[] keys = { R.id.b0, R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9 };
		for (char c : digits.toCharArray())
			activity.findViewById(keys[c - '0']).performClick();
	}

	@Test
	public void lockScreenOpensOnThePasswordOnly() {
		Intent intent = new Intent(app, AppLockActivity.class).putExtra("package", "org.example.notes");
		AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class, intent).setup().get();
		type(activity, "1235");
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.bj).performClick(); // clear
		type(activity, "1234");
		assertTrue(activity.isFinishing());
		Intent unlock = shadowOf(app).getNextStartedService();
		assertEquals("cn.ys007.secret.UNLOCK", unlock.getStringExtra("cmd"));
		assertEquals("org.example.notes", unlock.getStringExtra("package"));
	}

	static void front(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(pkg, pkg + ".Main");
		task.topActivity = task.baseActivity;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void serviceLocksTheAppInFrontUntilUnlocked() throws Exception {
		// before Android 5.0 getRunningTasks is refused without this permission
		assertTrue(java.util.Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
				android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions).contains(android.Manifest.permission.GET_TASKS));
		SecretApp.getInstance().getSettings().putInt("auto_lock_app_type", 0);
		front("org.example.notes");
		Intent cmd = new Intent("cn.ys007.secret.service.sservuce").putExtra("cmd", "cn.ys007.secret.APPLOCK");
		ServiceController<SecretService> service = Robolectric.buildService(SecretService.class, cmd).create().startCommand(0, 1);
		tick();
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(AppLockActivity.class.getName(), lock.getComponent().getClassName());
		assertEquals("org.example.notes", lock.getStringExtra("package"));
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// unlocked: it stays open until the screen turns off
		service.withIntent(new Intent(cmd).putExtra("cmd", "cn.ys007.secret.UNLOCK").putExtra("package", "org.example.notes"))
				.startCommand(0, 2);
		shadowOf(app).clearNextStartedActivities();
		tick();
		assertNull(shadowOf(app).getNextStartedActivity());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		tick();
		assertEquals(AppLockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// an app that is not locked is left alone
		front("org.example.other");
		shadowOf(app).clearNextStartedActivities();
		tick();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
