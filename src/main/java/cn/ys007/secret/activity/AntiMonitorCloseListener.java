/*
 * Click handler that closes the owning AntiMonitorActivity, returning to whichever screen lies
 * beneath it on the back stack.
 */
package cn.ys007.secret.activity;

import android.view.View;

/**
 * 关闭窗口，返回
 */
final class AntiMonitorCloseListener implements View.OnClickListener {
	final AntiMonitorActivity activity;

	AntiMonitorCloseListener(AntiMonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
