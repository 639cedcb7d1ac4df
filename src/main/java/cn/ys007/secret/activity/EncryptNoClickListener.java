/*
 * This is the second button of the backup dialog from ImageBackupClickListener. It clears the
 * image activity's pending flag, which PcsImageBackupTask reads, and then starts the backup.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class EncryptNoClickListener implements View.OnClickListener
{
	private final ImageBackupClickListener parent;
    EncryptNoClickListener(ImageBackupClickListener parent)
    {
    	this.parent = parent;
    }
    
    @Override
	public final void onClick(View v)
	{
    	parent.activity.pending = false;
    	BaiduPcsImageActivity.startBackup(parent.activity);
	}
}
