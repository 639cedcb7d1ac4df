/*
 * Finishes UpdateActivity on click, without starting the update service.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class UpdateCloseListener implements View.OnClickListener {
	final UpdateActivity activity;
	
	UpdateCloseListener(UpdateActivity act){
		this.activity=act;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
