/*
 * Applies one restore progress report to an ImportProgressDialog. Status 0 resets the bar, status
 * 1 sets the bar and the counted text, and status 2 shows the closing text and calls the dialog's
 * startNext.
 */
package cn.ys007.secret.view;

final class SyncProgressRunnable implements Runnable {
	final SyncProgressListener owner;
	private final int max;
	private final int progress;
	private final int status;

	SyncProgressRunnable(SyncProgressListener owner, int status, int max, int progress) {
		this.owner = owner;
		this.max = max;
		this.progress = progress;
		this.status = status;
	}

	@Override
	public final void run() {
		// The status is used as an index into the dialog's callLogStatuses before the switch runs,
		// so it must fall inside that array.
		String tip = owner.owner.callLogStatuses[status];
		switch (status) {
		case 0: {
			this.owner.owner.progressBar.setMax(0);
			this.owner.owner.progressBar.setProgress(0);
			this.owner.owner.statusView.setText(tip);
			break;
		}

		case 1: {
			this.owner.owner.progressBar.setMax(max);
			this.owner.owner.progressBar.setProgress(progress);
			// Fills the status pattern with progress first and max second.
			tip = String.format(tip, progress, max);
			this.owner.owner.statusView.setText(tip);
			break;
		}

		case 2: {
			this.owner.owner.statusView.setText(tip);

			this.owner.owner.startNext();
			break;
		}

		default:
			break;
		}

	}
}
