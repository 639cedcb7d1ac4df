/*
 * Opens the settings screen from the global in-call tip's second button, so the user can change
 * the global option the tip reports.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.activity.SettingActivity;

final class SettingClickListener implements android.view.View.OnClickListener {


	
	final ContactPage page;

	SettingClickListener(ContactPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(page.activity, SettingActivity.class);
		page.activity.startActivity(intent);
	}
}
