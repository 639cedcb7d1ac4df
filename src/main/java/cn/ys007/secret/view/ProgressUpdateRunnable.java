/*
 * Applies one restore progress report to the import dialog's views on the handler thread, taking
 * text from the message status strings by state.
 */
package cn.ys007.secret.view;

final class ProgressUpdateRunnable implements Runnable {
	
	final ImportProgressListener2 listener;
	private final int state;
	private final int max;
	private final int progress;
	
	ProgressUpdateRunnable(ImportProgressListener2 listener, int state, int max, int progress) {
		this.listener = listener;
		this.state = state;
		this.max = max;
		this.progress = progress;
	}
	
	@Override
	public final void run() {
		// state indexes the status array directly, so it must be within the array's length, even
		// for states that fall through to default.
		String smsStatus = listener.dialog.smsStatuses[state];
		switch(state) {
		case 0:
			listener.dialog.statusView.setText(smsStatus);
			// State 0 shows the plain status and empties the bar.
			listener.dialog.progressBar.setMax(0);
			listener.dialog.progressBar.setProgress(0);
			break;
		case 1:
			listener.dialog.progressBar.setMax(max);
			listener.dialog.progressBar.setProgress(progress);
			// The status string is formatted with the progress and then the total as arguments.
			String s = String.format(smsStatus, progress, max);
			listener.dialog.statusView.setText(s);
			break;
		case 2:
			// messages done, continue with the call logs of the same file
			listener.dialog.statusView.setText(smsStatus);
			listener.dialog.manager.restoreCallLogs(listener.dialog.currentFile,new SyncProgressListener(listener.dialog));
			break;
		default:
			break;
		}
	}
}
