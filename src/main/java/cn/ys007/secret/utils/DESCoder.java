package cn.ys007.secret.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESCoder {
	public static byte[] base64Decode(String seckey) throws IOException {
		if (seckey == null)
			return null;
		else
			return Base64.decode(seckey);
	}

	public static String base64Encode(byte bytes[]) {
		if (bytes == null)
			return null;
		else
			return new String(Base64.encode(bytes));
	}

	public static String decrypt(String pty_str, String encode_str)
			throws Exception {
		byte bt_encode[] = base64Decode(encode_str);
		byte bt_simple[] = desDecrypt(pty_str, bt_encode);
		return new String(bt_simple);
	}

	/**
	 * 文件解密
	 * 
	 * @param pkey
	 * @param srcPath
	 * @param desPath
	 * @return
	 */
	public static int decryptFile(String pkey, String srcPath, String desPath) {
		FileInputStream in = null;
		FileOutputStream out = null;
		CipherOutputStream cos = null;
		try {
			File f = new File(srcPath);
			File t = new File(desPath);
			if (f.exists() && f.isFile()) {
				if (!t.getParentFile().exists())
					t.getParentFile().mkdirs();

				t.createNewFile();
				in = new FileInputStream(f);
				out = new FileOutputStream(t);

				SecureRandom random = new SecureRandom();
				if (pkey.length() < 8)
					pkey = new StringBuilder(pkey).append("12345678")
							.toString();
				DESKeySpec dks = new DESKeySpec(pkey.getBytes());
				SecretKeyFactory keyFactory = SecretKeyFactory
						.getInstance("DES");
				SecretKey key = keyFactory.generateSecret(dks);
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.DECRYPT_MODE, key, random);
				cos = new CipherOutputStream(out, cipher);
				byte[] data = new byte[1024];
				int x = -1;
				while ((x = in.read(data)) != -1) {
					cos.write(data, 0, x);
				}
				out.write(cipher.doFinal());
				out.flush();
				return 1;
			}
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		} finally {
			if (cos != null) {
				try {
					cos.close();
				} catch (Exception ex) {

				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {

				}
			}

			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {

				}
			}
		}
	}

	public static byte[] desDecrypt(String pty_str, byte src[]) throws Exception {
		SecureRandom random = new SecureRandom();
		DESKeySpec dks = new DESKeySpec(pty_str.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey key = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, key, random);
		byte encryptedData[] = cipher.doFinal(src);
		return encryptedData;
	}

	public static byte[] desEncrypt(String pty_str, byte src[]) throws Exception {
		SecureRandom random = new SecureRandom();
		DESKeySpec dks = new DESKeySpec(pty_str.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey key = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, key, random);
		byte encryptedData[] = cipher.doFinal(src);
		return encryptedData;
	}

	public static String encrypt(String pty_str, String simple_str) throws Exception {
		byte bt_result[] = desEncrypt(pty_str, simple_str.getBytes());
		String encode_str = base64Encode(bt_result);
		return encode_str;
	}

	/**
	 * 加密文件
	 * 
	 * @param pkey
	 * @param srcPath
	 * @param desPath
	 * @return
	 */
	public static int encryptFile(String pkey, String srcPath, String desPath) {
		FileInputStream in = null;
		FileOutputStream out = null;
		CipherInputStream cis = null;
		try {
			File f = new File(srcPath);
			File t = new File(desPath);
			if (f.exists() && f.isFile()) {
				if (!t.getParentFile().exists())
					t.getParentFile().mkdirs();

				t.createNewFile();
				in = new FileInputStream(f);
				out = new FileOutputStream(t);

				SecureRandom random = new SecureRandom();
				if (pkey.length() < 8)
					pkey = new StringBuilder(pkey).append("12345678").toString();
				DESKeySpec dks = new DESKeySpec(pkey.getBytes());
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				SecretKey key = keyFactory.generateSecret(dks);
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.ENCRYPT_MODE, key, random);
				cis = new CipherInputStream(in, cipher);
				byte[] data = new byte[1024];
				int x = -1;
				while ((x = cis.read(data)) != -1) {
					out.write(data, 0, x);
				}
				out.flush();
				return 1;
			}
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {

				}
			}

			if (cis != null) {
				try {
					cis.close();
				} catch (Exception ex) {

				}
			}

			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {

				}
			}
		}
	}
}
