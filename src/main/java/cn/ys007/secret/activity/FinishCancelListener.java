package cn.ys007.secret.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the screen when its dialog is cancelled (the first-start password left unset).
 */
final class FinishCancelListener implements DialogInterface.OnCancelListener {
	final Activity activity;

	FinishCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
