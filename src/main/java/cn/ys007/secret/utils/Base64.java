package cn.ys007.secret.utils;

public class Base64 {
	private static char alphabet[];
	private static byte decodeTable[];

	static {
		alphabet = new char[64];
		int i = 0;
		for (char c = 'A'; c <= 'Z'; c++)
			alphabet[i++] = c;

		for (char c = 'a'; c <= 'z'; c++)
			alphabet[i++] = c;

		for (char c = '0'; c <= '9'; c++)
			alphabet[i++] = c;

		alphabet[i++] = '+';
		alphabet[i++] = '/';
		decodeTable = new byte[128];
		for (int j = 0; j < decodeTable.length; j++)
			decodeTable[j] = -1;

		for (int j = 0; j < 64; j++)
			decodeTable[alphabet[j]] = (byte) j;

	}

	private Base64() {
	}

	public static byte[] decode(String s) {
		return decode(s.toCharArray());
	}

	public static byte[] decode(char s[]) {
		int sLen = s.length;
		if (sLen % 4 != 0)
			throw new IllegalArgumentException(
					"Length of Base64 encoded input string is not a multiple of 4.");
		// drop all trailing padding characters
		while (sLen > 0 && s[sLen - 1] == '=')
			sLen--;
		int oLen = sLen * 3 / 4;
		byte result[] = new byte[oLen];
		int inCursor = 0;
		int outCursor = 0;
		while (inCursor < sLen) {
			int ch0 = base64toInt(s[inCursor++], decodeTable);
			int ch1 = base64toInt(s[inCursor++], decodeTable);
			int ch2 = base64toInt(inCursor < sLen ? s[inCursor++] : 'A',
					decodeTable);
			int ch3 = base64toInt(inCursor < sLen ? s[inCursor++] : 'A',
					decodeTable);
			result[outCursor++] = (byte) ((ch0 << 2) | (ch1 >> 4));
			if (outCursor < oLen)
				result[outCursor++] = (byte) ((ch1 << 4) | (ch2 >> 2));
			if (outCursor < oLen)
				result[outCursor++] = (byte) ((ch2 << 6) | ch3);
		}
		return result;
	}

	public static String decodeString(String s) {
		return new String(decode(s));
	}

	public static char[] encode(byte in[]) {
		return encode(in, in.length);
	}

	public static char[] encode(byte in[], int iLen) {
		int oDataLen = (iLen * 4 + 2) / 3;
		int oLen = ((iLen + 2) / 3) * 4;
		char out[] = new char[oLen];
		int ip = 0;
		int op = 0;
		while (ip < iLen) {
			int i0 = in[ip++] & 0xff;
			int i1 = ip >= iLen ? 0 : in[ip++] & 0xff;
			int i2 = ip >= iLen ? 0 : in[ip++] & 0xff;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			int o3 = i2 & 0x3f;
			out[op++] = alphabet[o0];
			out[op++] = alphabet[o1];
			out[op] = op >= oDataLen ? '=' : alphabet[o2];
			op++;
			out[op] = op >= oDataLen ? '=' : alphabet[o3];
			op++;
		}
		return out;
	}

	public static String encodeString(String s) {
		return new String(encode(s.getBytes()));
	}

	private static int base64toInt(char c, byte alphabet[]) {
		if (c > 127)
			throw new IllegalArgumentException(
					"Illegal character in Base64 encoded data.");
		byte result = alphabet[c];
		if (result < 0)
			throw new IllegalArgumentException(
					"Illegal character in Base64 encoded data.");
		else
			return result;
	}
}
