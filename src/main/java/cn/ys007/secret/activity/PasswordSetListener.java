package cn.ys007.secret.activity;

import android.view.View;

/**
 * OK of the first-start password dialog: the password is stored, the main screen opens.
 */
final class PasswordSetListener implements View.OnClickListener {
	final SecretActivity activity;

	PasswordSetListener(SecretActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onPasswordSet();
	}
}
