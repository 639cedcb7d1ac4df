/*
 * Passes call-log delete progress from the data manager to the import dialog. Each report is
 * posted as a CallLogProgressRunnable on the dialog's Handler, so the UI work runs on the thread
 * that created that Handler. The first argument becomes the status index.
 */
package cn.ys007.secret.view;

import cn.ys007.secret.manager.PhoneDataManager;

final class CallLogProgressListener implements PhoneDataManager.DeleteProgressListener {
	final ImportDialog owner;

	CallLogProgressListener(ImportDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int arg, int max, int pos) {
		owner.handler.post(new CallLogProgressRunnable(this, arg, max, pos));
	}
}
