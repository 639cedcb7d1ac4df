/*
 * Handles the "no" answer to the encrypt prompt: it sets loaded to false, so VideoBackupTask uses
 * the plain private folder and a false upload flag, then starts the transfer.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class VideoEncryptNoListener implements View.OnClickListener {
	final VideoBackupClickListener backupListener;

	VideoEncryptNoListener(
			final VideoBackupClickListener backupListener) {
		this.backupListener = backupListener;
	}

	@Override
	public final void onClick(final View view) {
		backupListener.activity.loaded = false;
		BaiduPcsVideoActivity.startTransfer(backupListener.activity);
	}

}
