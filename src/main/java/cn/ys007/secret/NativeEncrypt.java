package cn.ys007.secret;

import cn.ys007.secret.utils.Aes;
import cn.ys007.secret.utils.DESCoder;
import cn.ys007.secret.utils.PaySign;

/**
 * The app's crypto entry point, over the Aes, DESCoder and PaySign helpers. All keys live here.
 * Files and stored strings use one AES key, so everything already stored stays readable.
 * Results of the file methods: 1 = ok, anything else = failure.
 */
public final class NativeEncrypt {
	/** AES-128 key of the encrypted files (notes, MMS parts, hidden files) and stored strings. */
	private static final byte[] STORE_KEY = "LocalStoreKey-01".getBytes();
	/** DES key of the payloads sent to the server (encryptNet). */
	public static final String NET_KEY = "NetPayloadKey-01";
	/** The client token sent as "key" on every server call. */
	private static final String REQUEST_KEY = "secret-client-key";
	/** IAppPay keys; placeholders like the app ids in the pay screens, so no payment checks out. */
	private static final String APP_PRIVATE_KEY = "IAPPPAY_APP_PRIVATE_KEY_PLACEHOLDER";
	private static final String PLATFORM_PUBLIC_KEY = "IAPPPAY_PLATFORM_PUBLIC_KEY_PLACEHOLDER";

	private static final NativeEncrypt instance = new NativeEncrypt();

	private NativeEncrypt() {
	}

	public static NativeEncrypt getInstance() {
		return instance;
	}

	public final int encryptFile(String src, String dst) {
		return Aes.encryptFile(STORE_KEY, src, dst);
	}

	public final int decryptFile(String src, String dst) {
		return Aes.decryptFile(STORE_KEY, src, dst);
	}

	/** Hex AES cipher text of s. */
	public final String encryptString(String s) {
		try {
			return Aes.encrypt(STORE_KEY, s);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The plain text of an encryptString result; throws on text that is not one. */
	public final String decryptString(String s) throws Exception {
		return Aes.decrypt(STORE_KEY, s);
	}

	public final String getRequestKey() {
		return REQUEST_KEY;
	}

	/** Base64 DES cipher text of a server payload. */
	public final String encryptNet(String s) {
		try {
			return DESCoder.encrypt(NET_KEY, s);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The signed transdata of a payment order for the pay SDK ("" for unsupported types). */
	public final String sign(int payType, Object sdkOrder) {
		return PaySign.sign(APP_PRIVATE_KEY, payType, sdkOrder);
	}

	/** 1 when signValue is a genuinely signed payment result. */
	public final int checkSign(int payType, byte[] data, String signValue) {
		return PaySign.checkSign(PLATFORM_PUBLIC_KEY, payType, null, signValue);
	}
}
