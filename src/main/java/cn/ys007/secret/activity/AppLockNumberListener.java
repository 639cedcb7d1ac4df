package cn.ys007.secret.activity;

import android.view.View;

/**
 * Appends the tapped digit (the key's tag) to the password typed on AppLockActivity.
 */
final class AppLockNumberListener implements View.OnClickListener {
	final AppLockActivity activity;

	AppLockNumberListener(AppLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.setPassword(activity.password + view.getTag());
	}
}
