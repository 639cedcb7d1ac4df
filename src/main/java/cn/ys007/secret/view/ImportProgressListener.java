/*
 * Passes SMS delete progress from the data manager to the import dialog by posting an
 * ImportProgressRunnable on the dialog's Handler. The first argument becomes the status index into
 * smsStatuses.
 */
package cn.ys007.secret.view;

import cn.ys007.secret.manager.PhoneDataManager;

final class ImportProgressListener implements PhoneDataManager.DeleteProgressListener {
	final ImportDialog owner;

	ImportProgressListener(ImportDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int arg, int max, int pos) {
		owner.handler.post(new ImportProgressRunnable(this, arg, max, pos));
	}
}
