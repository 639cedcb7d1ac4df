/*
 * Stand-in for the Baidu PCS SDK client (not served by any package registry). It is a small
 * working cloud drive kept on this machine: remote paths "/apps/..." are files under a root folder,
 * set by the system property "baidu.pcs.root" (default: <external storage>/BaiduPCS). Tokens are
 * the ones the sign-in stand-in (com.baidu.oauth.BaiduOAuth) issued and wrote to <root>/tokens;
 * any other token is answered with errorCode 110. Every call blocks and never returns null.
 */
package com.baidu.pcs;

import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduPCSClient {

	private final String accessToken;

	public BaiduPCSClient(String accessToken) {
		this.accessToken = accessToken;
	}

	/** The folder that holds the drive. */
	public static File getRoot() {
		String root = System.getProperty("baidu.pcs.root");
		if (root == null || root.length() == 0)
			root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BaiduPCS";
		return new File(root);
	}

	/** The file that lists the tokens issued by the sign-in stand-in, one a line. */
	public static File getTokenFile() {
		return new File(getRoot(), "tokens");
	}

	public BaiduPCSActionInfo.PCSQuotaResponse quota() {
		BaiduPCSActionInfo.PCSQuotaResponse r = new BaiduPCSActionInfo.PCSQuotaResponse();
		r.status = check(null);
		if (r.status.errorCode == 0) {
			File apps = new File(getRoot(), "apps");
			apps.mkdirs();
			r.used = sizeOf(apps);
			r.total = r.used + getRoot().getUsableSpace();
		}
		return r;
	}

	public BaiduPCSActionInfo.PCSListInfoResponse list(String path, String by, final String order) {
		BaiduPCSActionInfo.PCSListInfoResponse r = new BaiduPCSActionInfo.PCSListInfoResponse();
		r.status = check(path);
		if (r.status.errorCode != 0)
			return r;
		new File(getRoot(), "apps/ysws").mkdirs();
		File dir = local(path);
		File[] files = dir.listFiles();
		if (!dir.isDirectory() || files == null) {
			r.status = error(404, "No such folder: " + path);
			return r;
		}
		List<BaiduPCSActionInfo.PCSCommonFileInfo> list = new ArrayList<BaiduPCSActionInfo.PCSCommonFileInfo>();
		String parent = path.endsWith("/") ? path : path + "/";
		for (File f : files) {
			BaiduPCSActionInfo.PCSCommonFileInfo info = new BaiduPCSActionInfo.PCSCommonFileInfo();
			info.path = parent + f.getName();
			info.isDir = f.isDirectory();
			info.mTime = f.lastModified() / 1000;
			info.size = info.isDir ? 0 : f.length();
			list.add(info);
		}
		final boolean byTime = "time".equals(by);
		Collections.sort(list, new Comparator<BaiduPCSActionInfo.PCSCommonFileInfo>() {
			@Override
			public int compare(BaiduPCSActionInfo.PCSCommonFileInfo a, BaiduPCSActionInfo.PCSCommonFileInfo b) {
				int c = byTime ? Long.compare(a.mTime, b.mTime) : a.path.compareTo(b.path);
				return "desc".equals(order) ? -c : c;
			}
		});
		r.list = list;
		return r;
	}

	public BaiduPCSActionInfo.PCSFileInfoResponse uploadFile(String localPath, String remotePath) {
		return uploadFile(localPath, remotePath, null);
	}

	public BaiduPCSActionInfo.PCSFileInfoResponse uploadFile(String localPath, String remotePath, BaiduPCSStatusListener listener) {
		BaiduPCSActionInfo.PCSFileInfoResponse r = new BaiduPCSActionInfo.PCSFileInfoResponse();
		r.status = check(remotePath);
		if (r.status.errorCode == 0) {
			File src = new File(localPath);
			r.status = src.isFile() ? copy(src, local(remotePath), listener) : error(404, "No such local file: " + localPath);
		}
		return r;
	}

	public BaiduPCSActionInfo.PCSSimplefiedResponse downloadFile(String remotePath, String localPath) {
		return downloadFile(remotePath, localPath, null);
	}

	public BaiduPCSActionInfo.PCSSimplefiedResponse downloadFile(String remotePath, String localPath, BaiduPCSStatusListener listener) {
		BaiduPCSActionInfo.PCSSimplefiedResponse r = check(remotePath);
		if (r.errorCode != 0)
			return r;
		File src = local(remotePath);
		return src.isFile() ? copy(src, new File(localPath), listener) : error(404, "No such file: " + remotePath);
	}

	/** Renames a file or folder inside its folder; newName is a bare name. */
	public BaiduPCSActionInfo.PCSSimplefiedResponse rename(String remotePath, String newName) {
		BaiduPCSActionInfo.PCSSimplefiedResponse r = check(remotePath);
		if (r.errorCode != 0)
			return r;
		if (newName.length() == 0 || newName.contains("/") || newName.equals(".."))
			return error(400, "Bad name: " + newName);
		File f = local(remotePath);
		if (!f.exists())
			return error(404, "No such file: " + remotePath);
		return f.renameTo(new File(f.getParentFile(), newName)) ? r : error(500, "Cannot rename " + remotePath);
	}

	/** Deletes a file or a whole folder. */
	public BaiduPCSActionInfo.PCSSimplefiedResponse deleteFile(String remotePath) {
		BaiduPCSActionInfo.PCSSimplefiedResponse r = check(remotePath);
		if (r.errorCode != 0)
			return r;
		File f = local(remotePath);
		if (!f.exists())
			return error(404, "No such file: " + remotePath);
		return delete(f) ? r : error(500, "Cannot delete " + remotePath);
	}

	/** Deletes each path; the first failure is answered. */
	public BaiduPCSActionInfo.PCSSimplefiedResponse deleteFiles(List<String> remotePaths) {
		BaiduPCSActionInfo.PCSSimplefiedResponse first = check(null);
		for (String p : remotePaths) {
			if (first.errorCode != 0)
				break;
			first = deleteFile(p);
		}
		return first;
	}

	public BaiduPCSActionInfo.PCSThumbnailResponse thumbnail(String remotePath, int quality, int width, int height) {
		BaiduPCSActionInfo.PCSThumbnailResponse r = new BaiduPCSActionInfo.PCSThumbnailResponse();
		r.status = check(remotePath);
		if (r.status.errorCode != 0)
			return r;
		String path = local(remotePath).getAbsolutePath();
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		if (o.outWidth <= 0 || o.outHeight <= 0) {
			r.status = error(404, "No image: " + remotePath);
			return r;
		}
		o.inJustDecodeBounds = false;
		o.inSampleSize = 1;
		while (o.outWidth / (o.inSampleSize * 2) >= width && o.outHeight / (o.inSampleSize * 2) >= height)
			o.inSampleSize *= 2;
		r.bitmap = BitmapFactory.decodeFile(path, o);
		if (r.bitmap == null)
			r.status = error(500, "Cannot decode " + remotePath);
		return r;
	}

	/** Checks the token and, unless null, that the remote path lies inside the app folder. */
	private BaiduPCSActionInfo.PCSSimplefiedResponse check(String remotePath) {
		if (!isIssued(accessToken))
			return error(110, "Access token invalid or no longer valid");
		if (remotePath != null && (!remotePath.startsWith("/apps/") || remotePath.contains("/../")))
			return error(400, "Path outside the app folder: " + remotePath);
		return new BaiduPCSActionInfo.PCSSimplefiedResponse();
	}

	private static boolean isIssued(String token) {
		if (token == null || token.length() == 0)
			return false;
		try {
			BufferedReader in = new BufferedReader(new FileReader(getTokenFile()));
			try {
				for (String line; (line = in.readLine()) != null; )
					if (line.equals(token))
						return true;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// no token was ever issued
		}
		return false;
	}

	private static File local(String remotePath) {
		return new File(getRoot(), remotePath.substring(1));
	}

	private static BaiduPCSActionInfo.PCSSimplefiedResponse error(int code, String message) {
		BaiduPCSActionInfo.PCSSimplefiedResponse r = new BaiduPCSActionInfo.PCSSimplefiedResponse();
		r.errorCode = code;
		r.message = message;
		return r;
	}

	private static BaiduPCSActionInfo.PCSSimplefiedResponse copy(File src, File dst, BaiduPCSStatusListener listener) {
		long total = src.length();
		try {
			dst.getParentFile().mkdirs();
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(dst);
			try {
				byte[] buf = new byte[64 * 1024];
				long done = 0;
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
					done += n;
					if (listener != null && total > 0)
						listener.onProgress(done, total);
				}
			} finally {
				in.close();
				out.close();
			}
		} catch (IOException e) {
			return error(500, "Transfer failed: " + e.getMessage());
		}
		return new BaiduPCSActionInfo.PCSSimplefiedResponse();
	}

	private static long sizeOf(File f) {
		if (f.isFile())
			return f.length();
		long size = 0;
		File[] files = f.listFiles();
		if (files != null)
			for (File c : files)
				size += sizeOf(c);
		return size;
	}

	private static boolean delete(File f) {
		File[] files = f.listFiles();
		if (files != null)
			for (File c : files)
				delete(c);
		return f.delete();
	}
}
