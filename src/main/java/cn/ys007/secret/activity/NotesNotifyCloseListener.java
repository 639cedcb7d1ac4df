package cn.ys007.secret.activity;

import android.view.View;

/**
 * 记事本通知页面关闭按钮点击事件
 *
 */
final class NotesNotifyCloseListener implements View.OnClickListener {
	final NotesNotifyActivity activity;
	
	NotesNotifyCloseListener(NotesNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
