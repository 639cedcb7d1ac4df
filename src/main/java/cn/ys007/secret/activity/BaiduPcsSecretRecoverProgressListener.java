/*
 * Reports download progress of the secret contact restore to the shared store, so the bar reaches
 * at most 90 while the download runs.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.SecretApp;

import com.baidu.pcs.BaiduPCSStatusListener;

final class BaiduPcsSecretRecoverProgressListener extends
		BaiduPCSStatusListener {
	final BaiduPcsSyncTask task;

	BaiduPcsSecretRecoverProgressListener(BaiduPcsSyncTask task2) {
		this.task = task2;
	}

	@Override
	public final void onProgress(long current, long total) {
		// For example, 3 of 4 gives 270/4 = 67 after integer division.
		SecretApp.getInstance().getStore().setProgress((int) (current * 90 / total));
	}
}
