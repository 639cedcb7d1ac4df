/*
 * Sends taps on this view to the sound activity's onBackPressed, so the button acts like the
 * system back key.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class SoundBackClickListener implements View.OnClickListener
{
	final BaiduPcsSoundActivity activity;
	
	SoundBackClickListener(BaiduPcsSoundActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.onBackPressed();
	}
}
