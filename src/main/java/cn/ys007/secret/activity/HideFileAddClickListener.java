package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens HideFileAddActivity with no extras, so any file or folder can be hidden.
 */
final class HideFileAddClickListener implements View.OnClickListener {
	final HideFileActivity activity;

	HideFileAddClickListener(HideFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, HideFileAddActivity.class));
	}
}
