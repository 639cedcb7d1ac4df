/*
 * Scheduled job that has the call log tab's manager refresh the call logs.
 */
package cn.ys007.secret.tab;

final class RefreshTask implements Runnable {
	final CalllogTab owner;
	RefreshTask(CalllogTab owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.manager.refreshCalllogs();
	}
}
