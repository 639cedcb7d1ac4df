package cn.ys007.secret.manager;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.SecretApp;

import com.baidu.pcs.BaiduPCSActionInfo;
import com.baidu.pcs.BaiduPCSClient;

import java.io.File;
import java.util.List;

/**
 * Moves lists of files between the phone and the cloud drive for the media backup screens. The
 * source and destination lists are index-aligned. Encrypted copies go through a temporary file in
 * the cache folder. The result is errorCode 0 when every file moved, the drive's status of the
 * first failure, or -1 when encrypting or decrypting failed. Progress goes to the task store.
 */
public class PcsTransfer {

	public static BaiduPCSActionInfo.PCSSimplefiedResponse upload(boolean encrypt, List<String> localSrc, List<String> remoteDst) {
		BaiduPCSClient client = BaiduPcsAuth.createClient();
		String tmp = tempPath();
		BaiduPCSActionInfo.PCSSimplefiedResponse r = new BaiduPCSActionInfo.PCSSimplefiedResponse();
		for (int i = 0; i < localSrc.size(); i++) {
			String src = localSrc.get(i);
			if (encrypt) {
				if (NativeEncrypt.getInstance().encryptFile(src, tmp) != 1)
					return failure(tmp);
				src = tmp;
			}
			r = client.uploadFile(src, remoteDst.get(i)).status;
			if (r.errorCode != 0)
				break;
			SecretApp.getInstance().getStore().setProgress((i + 1) * 100 / localSrc.size());
		}
		new File(tmp).delete();
		return r;
	}

	public static BaiduPCSActionInfo.PCSSimplefiedResponse download(boolean decrypt, List<String> remoteSrc, List<String> localDst) {
		BaiduPCSClient client = BaiduPcsAuth.createClient();
		String tmp = tempPath();
		BaiduPCSActionInfo.PCSSimplefiedResponse r = new BaiduPCSActionInfo.PCSSimplefiedResponse();
		for (int i = 0; i < remoteSrc.size(); i++) {
			String dst = localDst.get(i);
			new File(dst).getParentFile().mkdirs();
			r = client.downloadFile(remoteSrc.get(i), decrypt ? tmp : dst);
			if (r.errorCode != 0)
				break;
			if (decrypt && NativeEncrypt.getInstance().decryptFile(tmp, dst) != 1)
				return failure(tmp);
			SecretApp.getInstance().getStore().setProgress((i + 1) * 100 / remoteSrc.size());
		}
		new File(tmp).delete();
		return r;
	}

	private static String tempPath() {
		return SecretApp.getInstance().getCacheDir().getAbsolutePath() + "/pcs_transfer.tmp";
	}

	private static BaiduPCSActionInfo.PCSSimplefiedResponse failure(String tmp) {
		new File(tmp).delete();
		BaiduPCSActionInfo.PCSSimplefiedResponse r = new BaiduPCSActionInfo.PCSSimplefiedResponse();
		r.errorCode = -1;
		return r;
	}
}
