/*
 * Delete-button handler for HideImageActivity that only shows an OK/Cancel confirmation dialog.
 * HideImageDeleteConfirmListener is passed as the dialog's listener and does the deletion; the
 * other listener slot is null.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.MessageDialog;

final class HideImageDeleteClickListener implements
		android.view.View.OnClickListener {
	final HideImageActivity activity;

	HideImageDeleteClickListener(HideImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		(new MessageDialog(activity, activity.getString(R.string.s_del_title),
				activity.getString(R.string.s_del_selected), activity
						.getString(R.string.s_ok), activity
						.getString(R.string.s_cancel),
				new HideImageDeleteConfirmListener(this), null)).show();
	}

}
