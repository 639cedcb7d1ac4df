/*
 * Opens the contact page's backup and restore menu when the header backup button is tapped.
 */
package cn.ys007.secret.tab;

import android.app.Activity;
import android.view.View;

final class BackupClickListener implements android.view.View.OnClickListener {



	
	final ContactPage page;

	BackupClickListener(ContactPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		Activity activity = page.activity;
		page.showBackupMenu();
	}
}
