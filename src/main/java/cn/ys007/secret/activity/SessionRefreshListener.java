package cn.ys007.secret.activity;

import cn.ys007.secret.manager.PhoneDataManager.SmsListener;
import cn.ys007.secret.manager.TableSms.SmsData;

/**
 * Reloads the open conversation whenever messages change (arrive, are sent, deleted or marked).
 */
final class SessionRefreshListener implements SmsListener {
	final SmsSessionActivity activity;

	SessionRefreshListener(SmsSessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSmsChanged(int events) {
		activity.loadMessages();
	}

	@Override
	public final void onSmsItemUpdated(int events, long id) {
	}

	@Override
	public final void onSmsStatusUpdated(int events, long id, int status) {
		activity.loadMessages();
	}

	@Override
	public final void onSmsNumberUpdated(int events, long id, String number) {
	}

	@Override
	public final void onSmsSaved(int events, SmsData d) {
		activity.loadMessages();
	}

	@Override
	public final void onSmsNumberChanged(int events, String number) {
	}

	@Override
	public final void onSmsDeleted(int events, long id) {
		activity.loadMessages();
	}

	@Override
	public final void onSmsUpdated(int events, SmsData d) {
		activity.loadMessages();
	}

	@Override
	public final void onSmsNumberDeleted(int events, String number) {
		activity.loadMessages();
	}
}
