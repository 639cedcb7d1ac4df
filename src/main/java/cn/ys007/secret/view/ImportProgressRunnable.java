/*
 * Applies one SMS progress report to the import dialog. Status 0 resets the bar and status 1 sets
 * the bar and the counted text. Status 2 starts the call-log phase for the same contact when
 * callLogPending is set, and otherwise moves on to the next contact.
 */
package cn.ys007.secret.view;

final class ImportProgressRunnable implements Runnable {
	final ImportProgressListener owner;
	private final int max;
	private final int progress;
	private final int status;

	ImportProgressRunnable(ImportProgressListener owner, int status, int max, int progress) {
		this.owner = owner;
		this.max = max;
		this.progress = progress;
		this.status = status;
	}

	@Override
	public final void run() {
		// The status is used as an index into smsStatuses before the switch runs, so it must fall
		// inside that array.
		String tip = owner.owner.smsStatuses[status];
		switch (status) {
		case 0: {
			this.owner.owner.statusView.setText(tip);
			this.owner.owner.progressBar.setMax(0);
			this.owner.owner.progressBar.setProgress(0);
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
			if (this.owner.owner.callLogPending) {
				this.owner.owner.startCallLogImport();
			} else {
				this.owner.owner.processNext();
			}
			break;
		}
		default:
			break;
		}
	}
}
