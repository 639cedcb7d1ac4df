package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.view.MessageDialog;

/**
 * Asks for confirmation first. Only OK runs HideFileDeleteConfirmListener.
 */
final class HideFileOperator2ClickListener implements View.OnClickListener {
	final HideFileActivity activity;

	HideFileOperator2ClickListener(HideFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new MessageDialog(activity, activity.getString(R.string.s_del_title), activity.getString(R.string.s_del_selected),
				activity.getString(R.string.s_ok), activity.getString(R.string.s_cancel),
				new HideFileDeleteConfirmListener(this), null).show();
	}
}
