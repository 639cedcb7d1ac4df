package cn.ys007.secret.activity;

import android.view.View;

/**
 * Reloads the folder currently shown on the sound screen.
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
		BaiduPcsSoundActivity.reloadCurrent(activity);
	}
}
