/*
 * Dialog click handler that ignores the click, for buttons needing no action.
 */
package cn.ys007.secret.manager;

import android.content.DialogInterface;

final class NoOpClickListener
  implements DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface dialog, int which)
    {
    	
    }
}
