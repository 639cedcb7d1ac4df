/*
 * Passes restore progress from the data manager to an ImportProgressDialog by posting a
 * SyncProgressRunnable on that dialog's Handler. The first argument becomes the status index.
 */
package cn.ys007.secret.view;

import cn.ys007.secret.manager.PhoneDataManager;

final class SyncProgressListener implements PhoneDataManager.RestoreProgressListener {
	final ImportProgressDialog owner;

	SyncProgressListener(ImportProgressDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int arg, int max, int pos) {
		owner.handler.post(new SyncProgressRunnable(this, arg, max, pos));
	}
}
