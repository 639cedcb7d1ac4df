package cn.ys007.secret.apn.android.mms.util;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.utils.SecretUtils;

/** Folders of the MMS part files: encrypted private parts, legacy plain parts and exported copies. */
public final class MmsPathUtils {
	private MmsPathUtils() {
	}

	/** The encrypted parts of private MMS (backed up with the private SMS). */
	public static String getPartDirectory() {
		return SecretUtils.ensureDirectory(SecretApp.getInstance().getFilesDir().getPath() + "/part");
	}

	/** Parts stored unencrypted by earlier versions; they are encrypted when first exported. */
	public static String getPlainPartDirectory() {
		return SecretApp.getInstance().getFilesDir().getPath() + "/part_plain";
	}

	/** Where exported (viewable) parts are written; on external storage so viewer apps can read them. */
	public static String getTempDirectory() {
		String dir = SecretUtils.getExternalCachePath();
		if (dir == null || dir.length() == 0)
			dir = SecretApp.getInstance().getCacheDir().getPath();
		return SecretUtils.ensureDirectory(dir + "/part_temp");
	}

	/** The file name of part partId. */
	public static String getPartFileName(String partId) {
		return "part_" + partId;
	}
}
