/*
 * Starts a video transfer. Only a private backup first asks through MessageDialog whether to
 * encrypt, and the dialog's yes and no listeners set loaded before they start the transfer.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.MessageDialog;

final class VideoBackupClickListener implements View.OnClickListener {
	final BaiduPcsVideoActivity activity;

	VideoBackupClickListener(final BaiduPcsVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		if (activity.backupMode && activity.privateMode)
			(new MessageDialog(activity, activity
					.getString(R.string.s_baidu_pcs_video_backup), activity
					.getString(R.string.s_baidu_pcs_backup_encrypt), activity
					.getString(R.string.s_baidu_pcs_backup_encrypt_yes),
					activity.getString(R.string.s_baidu_pcs_backup_encrypt_no),
					new VideoEncryptYesListener(this),
					new VideoEncryptNoListener(this))).show();
		else {
			// Every other mode clears loaded, so a yes answered earlier does not carry over into a
			// public backup or a restore.
			activity.loaded = false;
			BaiduPcsVideoActivity.startTransfer(activity);
		}
	}

}
