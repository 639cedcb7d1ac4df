package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A message row of the conversation: opens its menu.
 */
final class SessionItemClickListener implements AdapterView.OnItemClickListener {
	final SmsSessionActivity activity;

	SessionItemClickListener(SmsSessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showMessageMenu(position);
	}
}
