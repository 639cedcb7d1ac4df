package cn.ys007.secret.activity;

import java.util.TimerTask;

/**
 * 记事本通知页面定时器，到时停止提醒
 *
 */
final class NotesNotifyTimerTask extends TimerTask {
	
	final NotesNotifyActivity activity;
	
	NotesNotifyTimerTask(NotesNotifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.stopAlarm();
	}

}
