package cn.ys007.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.timer.TimerTaskDb;
import cn.ys007.secret.timer.TimerTaskTable;

@RunWith(RobolectricTestRunner.class)
public class CoreAppJobsTest {

	/** A timer task's extra data is stored encrypted and read back as it was written. */
	@Test
	public void timerTaskAppendIsStoredEncrypted() {
		TimerTaskTable.TableData task = new TimerTaskTable.TableData();
		task.type = 1;
		task.append = "2,all,I am in a meeting";
		TimerTaskDb.insertTask(task);
		Cursor c = PhoneDataManager.getDatabase().rawQuery("SELECT append FROM timer_task WHERE _id=?",
				new String[] { String.valueOf(task.id) });
		assertTrue(c.moveToFirst());
		assertFalse(c.getString(0).contains("meeting"));
		c.close();
		List tasks = TimerTaskDb.queryTasks("_id=" + task.id);
		assertEquals("2,all,I am in a meeting", ((TimerTaskTable.TableData) tasks.get(0)).append);

		// A value that is not cipher text is kept out (the reader keeps "").
		ContentValues v = new ContentValues();
		v.put("append", "plain");
		PhoneDataManager.getDatabase().update("timer_task", v, "_id=?", new String[] { String.valueOf(task.id) });
		assertEquals("", ((TimerTaskTable.TableData) TimerTaskDb.queryTasks("_id=" + task.id).get(0)).append);
	}

	/** Payment results pass only when genuinely signed: a made-up signature is refused. */
	@Test
	public void paymentChecksRefuseUnsignedResults() {
		NativeEncrypt crypto = NativeEncrypt.getInstance();
		for (int payType = 4; payType <= 9; payType++)
			assertNotEquals(1, crypto.checkSign(payType, null, "{\"result\":0,\"money\":100}"));
	}

	/** Server payloads are encrypted with the app's network key, so no field travels in clear. */
	@Test
	public void serverPayloadIsEncrypted() throws Exception {
		String payload = "460001234567890&12&body&0&0&&1";
		String sent = NativeEncrypt.getInstance().encryptNet(payload);
		assertFalse(sent.contains("body"));
		assertEquals(payload, cn.ys007.secret.utils.DESCoder.decrypt(NativeEncrypt.NET_KEY, sent));
	}

	/** Before uninstalling, the cache folders are emptied. */
	@Test
	public void fileCacheClearEmptiesCaches() throws Exception {
		SecretApp app = SecretApp.getInstance();
		File staged = new File(app.getCacheDir(), "part/1");
		staged.getParentFile().mkdirs();
		assertTrue(staged.createNewFile());
		File apk = new File(app.getExternalCacheDir(), "Sms.apk");
		apk.getParentFile().mkdirs();
		assertTrue(apk.createNewFile());
		assertTrue(app.getFileCache().cancelMissedSetup());
		assertFalse(apk.exists());
		app.getFileCache().clear();
		assertEquals(0, app.getCacheDir().list().length);
	}
}
