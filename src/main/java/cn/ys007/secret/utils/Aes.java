package cn.ys007.secret.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class Aes {
	private static String toHex(byte[] buf) {
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private final static String HEX = "0123456789ABCDEF";

	private static void appendHex(StringBuffer sb, byte b) {
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	public static String decrypt(byte[] seed, String encrypted) throws Exception {
		byte[] rawKey = seed;
		byte[] enc = new byte[encrypted.length() / 2];
		for (int i = 0; i < enc.length; i++) {
			int m = Integer.valueOf(encrypted.substring(i * 2, i * 2 + 2), 16)
					.byteValue();
			enc[i] = (byte) m;
		}
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(enc);
		return new String(decrypted);
	}

	/**
	 * 文件解密
	 * 
	 * @param seed
	 * @param srcPath
	 * @param desPath
	 * @return
	 */
	public static int decryptFile(byte[] seed, String srcPath, String desPath) {
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			File f = new File(srcPath);
			File t = new File(desPath);
			if (f.exists() && f.isFile()) {
				if (!t.getParentFile().exists())
					t.getParentFile().mkdirs();

				t.createNewFile();
				in = new FileInputStream(f);
				out = new FileOutputStream(t);
				byte[] rawKey = seed;
				SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.DECRYPT_MODE, skeySpec);
				CipherOutputStream cos = new CipherOutputStream(out, cipher);
				byte[] data = new byte[1024];
				int x = -1;
				while ((x = in.read(data)) != -1) {
					cos.write(data, 0, x);
				}
				cos.flush();
				cos.close();
				out.close();
				in.close();
				return 1;
			}
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	public static String encrypt(byte[] seed, String cleartext) throws Exception {
		byte[] rawKey = seed;
		byte[] result = cleartext.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(result);
		return toHex(encrypted);
	}

	/**
	 * 加密文件
	 * 
	 * @param seed
	 * @param srcPath
	 * @param desPath
	 * @return
	 */
	public static int encryptFile(byte[] seed, String srcPath, String desPath) {
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			File f = new File(srcPath);
			File t = new File(desPath);
			if (f.exists() && f.isFile()) {
				if (!t.getParentFile().exists())
					t.getParentFile().mkdirs();

				t.createNewFile();
				in = new FileInputStream(f);
				out = new FileOutputStream(t);
				byte[] rawKey = seed;
				SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
				CipherInputStream cis = new CipherInputStream(in, cipher);
				byte[] data = new byte[1024];
				int x = -1;
				while ((x = cis.read(data)) != -1) {
					out.write(data, 0, x);
				}
				out.flush();
				out.close();
				cis.close();
				in.close();
				return 1;
			}
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}
}
