package cn.ys007.secret.apn.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.apn.android.mms.util.MmsPathUtils;

@RunWith(RobolectricTestRunner.class)
public class CoreAppJobsTest {
	private static final byte[] PICTURE = "a picture of an MMS part, longer than one block".getBytes();

	private static byte[] read(String path) throws Exception {
		return Files.readAllBytes(new File(path).toPath());
	}

	/** Private MMS parts are kept encrypted and come out whole when exported for viewing. */
	@Test
	public void privatePartIsEncryptedAndExported() throws Exception {
		String plain = MmsPathUtils.getPlainPartDirectory() + "/" + MmsPathUtils.getPartFileName("5");
		new File(plain).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(plain);
		out.write(PICTURE);
		out.close();

		String exported = MmsPartExporter.exportPart(5, false, "jpg");
		assertArrayEquals(PICTURE, read(exported));
		assertFalse(new File(plain).exists());
		String encrypted = MmsPathUtils.getPartDirectory() + "/" + MmsPathUtils.getPartFileName("5");
		assertFalse(Arrays.equals(PICTURE, read(encrypted)));

		assertTrue(new File(exported).delete());
		assertEquals(exported, MmsPartExporter.exportPart(5, false, "jpg"));
		assertArrayEquals(PICTURE, read(exported));
	}

	/** A system part is copied from the MMS provider; an unreadable one gives no file. */
	@Test
	public void systemPartIsCopiedFromProvider() throws Exception {
		shadowOf(SecretApp.getInstance().getContentResolver())
				.registerInputStream(Uri.parse("content://mms/part/9"), new ByteArrayInputStream(PICTURE));
		assertArrayEquals(PICTURE, read(MmsPartExporter.exportPart(9, true, "png")));
		assertFalse(BackupHelper.getInstance().copyToFile(Uri.fromFile(new File("/no/such/part")),
				MmsPathUtils.getTempDirectory() + "/x"));
		assertFalse(new File(MmsPathUtils.getTempDirectory() + "/x").exists());
	}
}
