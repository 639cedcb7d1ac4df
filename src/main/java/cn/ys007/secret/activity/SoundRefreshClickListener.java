package cn.ys007.secret.activity;

import android.view.View;

/**
 * Starts the transfer of the checked sounds (the backup/recover button).
 */
final class SoundRefreshClickListener implements View.OnClickListener
{
	final BaiduPcsSoundActivity activity;
	
    SoundRefreshClickListener(BaiduPcsSoundActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public final void onClick(View v)
	{
		BaiduPcsSoundActivity.startTransfer(activity);
	}
}
