/*
 * Handles the "yes" answer to the encrypt prompt: it sets loaded to true, so VideoBackupTask uses
 * the encrypted remote folder and a true upload flag, then starts the transfer.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class VideoEncryptYesListener implements View.OnClickListener {
	final VideoBackupClickListener backupListener;

	VideoEncryptYesListener(
			final VideoBackupClickListener backupListener) {
		this.backupListener = backupListener;
	}

	@Override
	public final void onClick(final View view) {
		backupListener.activity.loaded = true;
		BaiduPcsVideoActivity.startTransfer(backupListener.activity);
	}

}
