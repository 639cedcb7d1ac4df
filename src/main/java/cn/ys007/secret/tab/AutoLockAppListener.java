package cn.ys007.secret.tab;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.view.SingleChoiceDialog;

/**
 * Saves the chosen auto-lock type and whether to prompt again. Takes no further action.
 */
final class AutoLockAppListener implements SingleChoiceDialog.SingleChoiceListener {
	final HiddenAppsPage owner;
	AutoLockAppListener(HiddenAppsPage owner) {
		this.owner = owner;
	}

	public final void onChoose(int index, boolean nextShow) {
		SecretApp.getInstance().getSettings().putBoolean( "auto_lock_app_next_show", nextShow );
		SecretApp.getInstance().getSettings().putInt( "auto_lock_app_type", index );
	}
}
