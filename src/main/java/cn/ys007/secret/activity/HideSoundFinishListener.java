/*
 * Click listener that closes HideSoundActivity by calling its finish method on each click.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class HideSoundFinishListener implements
		View.OnClickListener
{
	final HideSoundActivity activity;

	HideSoundFinishListener( HideSoundActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		activity.finish( );
	}
}
