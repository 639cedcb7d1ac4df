/*
 * Receives message-restore progress from the data manager and posts it through the dialog's
 * handler, so views change on the handler's thread and not on the caller's.
 */
package cn.ys007.secret.view;

import cn.ys007.secret.manager.PhoneDataManager;

final class ImportProgressListener2 implements PhoneDataManager.RestoreProgressListener {

	final ImportProgressDialog dialog;
	
	ImportProgressListener2(ImportProgressDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onProgress(int type, int total, int current) {
		dialog.handler.post(new ProgressUpdateRunnable(this, type, total, current));
	}
}
