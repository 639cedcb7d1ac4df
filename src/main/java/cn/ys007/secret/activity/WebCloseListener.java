/*
 * Finishes WebActivity when clicked.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class WebCloseListener implements View.OnClickListener{
	final WebActivity activity;
	
	WebCloseListener(WebActivity act){
		this.activity = act;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
