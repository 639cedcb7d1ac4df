/*
 * Confirm-button handler for a call log delete dialog, holding the entry and the delete mode.
 */
package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.manager.TableCalllog.CalllogData;

final class ConfirmActionListener implements View.OnClickListener {
	final CalllogTab owner;
	private final boolean isRestore;
	private final CalllogData calllogData;
	ConfirmActionListener(CalllogTab owner, boolean isRestore, 
			CalllogData calllogData) {
		this.owner = owner;
		this.isRestore = isRestore;
		this.calllogData = calllogData;
	}

	@Override
	public final void onClick(View v) {
		// true removes every call log with this entry's number; false removes only this entry by
		// its id.
		if (isRestore) {
			owner.manager.deleteCalllogsByNumber(calllogData.number);
		} else {
			owner.manager.deleteCalllog(calllogData.id);
		}
	}
}
