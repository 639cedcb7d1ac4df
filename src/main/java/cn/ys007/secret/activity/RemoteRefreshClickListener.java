/*
 * Keeps only the remote activity reference and passes it to a static action on each tap. Nothing
 * here touches fileItems or the adapter directly.
 */
package cn.ys007.secret.activity;

import android.view.View;

/**
 * This button calls BaiduPcsRemoteActivity.startDelete for the activity.
 */
final class RemoteRefreshClickListener implements View.OnClickListener
{
	final BaiduPcsRemoteActivity activity;
	
	RemoteRefreshClickListener(BaiduPcsRemoteActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		BaiduPcsRemoteActivity.startDelete(activity);
	}
}
