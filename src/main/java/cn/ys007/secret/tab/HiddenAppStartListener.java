package cn.ys007.secret.tab;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.view.SingleChoiceDialog;

/**
 * Saves the chosen start type and whether to prompt again, then hides the app at position.
 */
final class HiddenAppStartListener implements SingleChoiceDialog.SingleChoiceListener {
	final HiddenAppsPage owner;
	private final int position;
	HiddenAppStartListener(HiddenAppsPage owner, int position) {
		this.owner = owner; this.position = position;
	}

	public final void onChoose(int index, boolean nextShow) {
		SecretApp.getInstance().getSettings().putBoolean( "hidden_app_start_next_show", nextShow );
		SecretApp.getInstance().getSettings().putInt( "hidden_app_start_type", index );
		// Choice 0 maps to mode 2, and any other choice maps to mode 1.
		owner.setAppHidden(position, (index == 0 ? 2 : 1) );
	}
}
