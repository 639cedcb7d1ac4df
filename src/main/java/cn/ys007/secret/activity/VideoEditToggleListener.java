/*
 * Switches HideVideoActivity between browse and edit mode; allSelected is the edit flag read by
 * VideoItemClickListener2.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;

final class VideoEditToggleListener implements
		View.OnClickListener
{
	final HideVideoActivity activity;

	VideoEditToggleListener( HideVideoActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		// Leaving edit mode: the adapter leaves edit mode, the button shows the edit icon and
		// label, operatorBar hides and addButton returns.
		if ( activity.allSelected )
		{
			activity.allSelected = false;
			activity.videoAdapter.setEditMode( activity.allSelected );
			activity.editButton.setCompoundDrawablesWithIntrinsicBounds( activity.getResources( ).getDrawable( R.drawable.hide_edit ), null, null, null );
			activity.editButton.setText( R.string.s_hide_image_dir_edit );
			activity.operatorBar.setVisibility( View.GONE );
			activity.addButton.setVisibility( View.VISIBLE );
		}
		else
		{
			// Entering edit mode shows the finish icon and label and swaps operatorBar in for
			// addButton.
			activity.allSelected = true;
			activity.videoAdapter.setEditMode( activity.allSelected );
			activity.editButton.setCompoundDrawablesWithIntrinsicBounds( activity.getResources( ).getDrawable( R.drawable.hide_edit_finish ), null, null, null );
			activity.editButton.setText( R.string.s_hide_image_dir_edit_finish );
			activity.operatorBar.setVisibility( View.VISIBLE );
			activity.addButton.setVisibility( View.GONE );
		}
	}
}
