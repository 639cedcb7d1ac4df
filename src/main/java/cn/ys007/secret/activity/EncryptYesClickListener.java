/*
 * This is the first button of the backup dialog from ImageBackupClickListener. It sets the image
 * activity's pending flag, which PcsImageBackupTask reads, and then starts the backup.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class EncryptYesClickListener implements View.OnClickListener
{
	private final ImageBackupClickListener parent;
	
    EncryptYesClickListener(ImageBackupClickListener parent)
    {
    	this.parent = parent;
    }
    
    @Override
    public final void onClick(View v)
    {
    	parent.activity.pending = true;
    	BaiduPcsImageActivity.startBackup(parent.activity);
    }
}
