/*
 * Dialog listener that checks the activity's clear-data checkbox again, undoing the uncheck made
 * by ClearDataClickListener before the dialog opened.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class ClearDataCancelListener implements View.OnClickListener{
	
	final ClearDataClickListener owner;
	
	ClearDataCancelListener(ClearDataClickListener clearDataClickListener){
		this.owner = clearDataClickListener;
	}
	
	@Override
	public final void onClick(View v){
		owner.activity.clearDataCheck.setChecked(true);
	}
	
}
