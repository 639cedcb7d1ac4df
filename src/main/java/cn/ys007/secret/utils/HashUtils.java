package cn.ys007.secret.utils;

import java.security.MessageDigest;

public final class HashUtils {
	private HashUtils() {
	}

	/** Lower-case hex MD5 of the UTF-8 bytes of s. */
	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
