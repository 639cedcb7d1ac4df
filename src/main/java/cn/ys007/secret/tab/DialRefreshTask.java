/*
 * Scheduled job that has the private dial tab's manager refresh the private dials.
 */
package cn.ys007.secret.tab;

final class DialRefreshTask implements Runnable {
	final DialPrivateTab owner;
	DialRefreshTask(DialPrivateTab owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.manager.refreshPrivateDials();
	}
}
