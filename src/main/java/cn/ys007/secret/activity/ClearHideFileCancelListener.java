/*
 * Dialog listener that checks the hide-file clearing checkbox again, undoing the uncheck made by
 * ClearHideFileClickListener before the dialog opened.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class ClearHideFileCancelListener implements View.OnClickListener{
	
	final ClearHideFileClickListener owner;
	
	ClearHideFileCancelListener(ClearHideFileClickListener clearDataClickListener){
		this.owner = clearDataClickListener;
	}
	
	@Override
	public final void onClick(View v){
		owner.activity.clearHideFileCheck.setChecked(true);
	}
	
}
