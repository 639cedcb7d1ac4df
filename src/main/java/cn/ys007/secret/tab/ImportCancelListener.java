/*
 * Cancel action of the recovered-contacts import dialog; it does nothing, so nothing from the
 * downloaded backup is imported.
 */
package cn.ys007.secret.tab;

import android.view.View;

final class ImportCancelListener implements android.view.View.OnClickListener {

	
	final RecoverContactTask task;

	ImportCancelListener(RecoverContactTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
	}
}
