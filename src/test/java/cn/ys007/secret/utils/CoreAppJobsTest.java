package cn.ys007.secret.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.ys007.secret.SecretApp;

@RunWith(RobolectricTestRunner.class)
public class CoreAppJobsTest {

	/** Downloads never overwrite: a taken name gets the next free _N before the extension. */
	@Test
	public void uniqueFilePathSkipsExistingFiles() throws Exception {
		String dir = SecretApp.getInstance().getCacheDir().getPath() + "/Downloads";
		String first = SecretUtils.getUniqueFilePath(dir, "song.mp3");
		assertEquals(dir + "/song.mp3", first);
		assertTrue(new File(first).createNewFile());
		assertTrue(new File(dir, "song_1.mp3").createNewFile());
		assertEquals(dir + "/song_2.mp3", SecretUtils.getUniqueFilePath(dir, "song.mp3"));
		assertTrue(new File(dir, "README").createNewFile());
		assertEquals(dir + "/README_1", SecretUtils.getUniqueFilePath(dir, "README"));

		assertTrue(SecretUtils.deleteRecursively(dir));
		assertFalse(new File(dir).exists());
	}

	@Test
	public void formatsDurationsAndSizes() {
		assertEquals("0:59", SecretUtils.formatDuration(59));
		assertEquals("1:00:05", SecretUtils.formatDuration(3605));
		assertEquals("1023B", SecretUtils.formatFileSize(1023));
		assertEquals("1.5KB", SecretUtils.formatFileSize(1536));
		assertEquals("2.0MB", SecretUtils.formatFileSize(2L * 1024 * 1024));
	}

	/** A private conversation opens with the extras SmsSessionActivity reads. */
	@Test
	public void opensSessionsAndCallsFromTheApplication() {
		Application app = SecretApp.getInstance();
		SecretUtils.openSmsSession(app, true, "Tom", "10086");
		Intent session = shadowOf(app).getNextStartedActivity();
		assertEquals("cn.ys007.secret.activity.SmsSessionActivity", session.getComponent().getClassName());
		assertFalse(session.getBooleanExtra("system", true));
		assertEquals("Tom", session.getStringExtra("otherName"));
		assertEquals("10086", session.getStringExtra("otherPhoneNumber"));
		assertNotEquals(0, session.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		SecretUtils.callPhone(app, "10086");
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
	}

	/** Without a SIM there is no IMSI (the screens then show s_error_imsi) and no SIM to choose. */
	@Test
	public void noSimGivesEmptyIdentity() {
		SimManager sims = SecretApp.getInstance().getSyncManager();
		String imsi = sims.getImsi();
		assertTrue(imsi == null || imsi.length() == 0);
		assertEquals("", sims.getUserId());
		SimManager.SimBackend backend = sims.getStrategy();
		assertEquals(0, backend.getSimCount());
		assertEquals("", backend.getOperatorName(SimManager.SimBackend.SLOT_1));
		assertEquals("", backend.getSimNameById(SimManager.SimBackend.TYPE_CDMA, 3));
	}
}
