/*
 * Applies one call-log progress report to the import dialog. Status 0 resets the bar to empty,
 * status 1 sets the bar and the counted text, and status 2 shows the closing text and moves on to
 * the next contact.
 */
package cn.ys007.secret.view;

final class CallLogProgressRunnable implements Runnable {
	final CallLogProgressListener owner;
	private final int max;
	private final int progress;
	private final int status;

	CallLogProgressRunnable(CallLogProgressListener owner, int status, int max, int progress) {
		this.owner = owner;
		this.max = max;
		this.progress = progress;
		this.status = status;
	}

	@Override
	public final void run() {
		// The status is used as an index into callLogStatuses before the switch runs, so it must
		// fall inside that array.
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
			// The status string is a format pattern, filled with progress first and max second;
			// for example, 3 of 10 fills it with 3 and then 10.
			tip = String.format(tip, progress, max);
			this.owner.owner.statusView.setText(tip);
			break;
		}

		case 2: {
			this.owner.owner.statusView.setText(tip);
			this.owner.owner.processNext();
			break;
		}

		default:
			break;
		}
	}
}
