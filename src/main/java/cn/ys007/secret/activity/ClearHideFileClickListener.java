/*
 * If the hide-file clearing checkbox is checked when clicked, this unchecks it and opens a
 * confirmation dialog. That dialog's one listener, ClearHideFileCancelListener, puts the tick
 * back. Clicks when the box is already unchecked do nothing.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.MessageDialog;

final class ClearHideFileClickListener implements View.OnClickListener {
	final UninstallActivity activity;

	ClearHideFileClickListener(UninstallActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (activity.clearHideFileCheck.isChecked()) {
			activity.clearHideFileCheck.setChecked(false);
			// The box is unchecked before the dialog opens, so the null listener slot leaves it
			// unchecked.
			MessageDialog dlg = new MessageDialog(activity,
					activity.getString(R.string.s_uninstall_clear_hidefile),
					activity.getString(R.string.s_uninstall_clear_hidefile_tip), activity.getString(R.string.s_ok),
                    activity.getString(R.string.s_cancel),
                    new ClearHideFileCancelListener(this), null);
			dlg.show();
		}
	}
}
