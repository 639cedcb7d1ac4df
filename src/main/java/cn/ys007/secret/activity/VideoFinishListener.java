/*
 * Click listener that closes HideVideoActivity by calling finish on each click.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class VideoFinishListener implements
		View.OnClickListener
{
	final HideVideoActivity activity;

	VideoFinishListener( HideVideoActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		activity.finish( );
	}
}
