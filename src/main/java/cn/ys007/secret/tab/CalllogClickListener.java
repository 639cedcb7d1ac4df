/*
 * Handles the confirm click for deleting call-log entries. When the flag is set, it deletes every
 * entry for the number. Otherwise it deletes only this entry's row.
 */
package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.manager.TableCalllog;

final class CalllogClickListener implements View.OnClickListener {
	final DialPrivateTab page;
	private final boolean isCallLog;
	private final TableCalllog.CalllogData data;

	CalllogClickListener(DialPrivateTab tab, boolean flag,
			TableCalllog.CalllogData calllog) {
		isCallLog = flag;
		page = tab;
		data = calllog;
	}

	@Override
	public final void onClick(View v) {
		if (this.isCallLog)
			page.manager.deleteByNumber(this.data.number);
		else
			page.manager.deleteCalllog(this.data.rowId);
	}
}
