/*
 * Accept action of the advanced-version tip shown when the contact threshold is reached; it starts
 * the advanced version download from a fixed address.
 */
package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.activity.VersionAdvancedActivity;

final class VersionClickListener implements android.view.View.OnClickListener {
	


	
	final ContactPage page;

	VersionClickListener(ContactPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		VersionAdvancedActivity.startApkDownload("http://vendor.example/view/download/androidm/index.html");
	}
}
