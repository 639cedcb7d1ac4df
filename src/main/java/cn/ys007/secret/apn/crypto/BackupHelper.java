package cn.ys007.secret.apn.crypto;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.ys007.secret.SecretApp;

/** Copies content provider streams (e.g. system MMS parts) to files. */
public final class BackupHelper {
	private static final BackupHelper instance = new BackupHelper();

	private BackupHelper() {
	}

	public static BackupHelper getInstance() {
		return instance;
	}

	/** Copies the stream of uri to path; false when it cannot be read or written. */
	public final boolean copyToFile(Uri uri, String path) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = SecretApp.getInstance().getContentResolver().openInputStream(uri);
			if (in == null)
				return false;
			new File(path).getParentFile().mkdirs();
			out = new FileOutputStream(path);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
