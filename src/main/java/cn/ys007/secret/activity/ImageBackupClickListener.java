/*
 * If the transfer is not a backup, or the images are not private, the backup starts at once with
 * pending cleared. Otherwise a MessageDialog asks first. Its two buttons set or clear pending and
 * then start the backup themselves.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.MessageDialog;

final class ImageBackupClickListener implements View.OnClickListener
{
	final BaiduPcsImageActivity activity;
	
    ImageBackupClickListener(BaiduPcsImageActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public final void onClick(View v)
	{
		if (!activity.isBackup || !activity.isPrivate)
		{
			activity.pending = false;
			BaiduPcsImageActivity.startBackup(activity);
			return;
		}
		
		MessageDialog m = new MessageDialog(activity,
				activity.getString(R.string.s_baidu_pcs_image_backup),
				activity.getString(R.string.s_baidu_pcs_backup_encrypt),
				activity.getString(R.string.s_baidu_pcs_backup_encrypt_yes),
				activity.getString(R.string.s_baidu_pcs_backup_encrypt_no),
				new EncryptYesClickListener(this),
				new EncryptNoClickListener(this));
		m.show();
	}
}
