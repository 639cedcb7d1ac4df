/*
 * Calls finish on BaiduPcsRemoteActivity when the view is tapped. Nothing else is done here.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class RemoteCloseClickListener implements View.OnClickListener
{
	final BaiduPcsRemoteActivity activity;
	
	RemoteCloseClickListener(BaiduPcsRemoteActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
