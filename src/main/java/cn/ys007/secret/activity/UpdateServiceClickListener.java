/*
 * Starts UpdateService with a type extra of 2, using the application context, and then finishes
 * UpdateActivity so the work is handed off to the service.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.service.UpdateService;

final class UpdateServiceClickListener implements View.OnClickListener {
	final UpdateActivity activity;
	
	UpdateServiceClickListener(UpdateActivity act){
		this.activity=act;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(SecretApp.getInstance(),UpdateService.class);
		intent.putExtra("type", 2);
		activity.startService(intent);
		activity.finish();
	}
}
