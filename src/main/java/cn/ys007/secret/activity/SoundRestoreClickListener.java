/*
 * Each click starts a new SoundRestoreTask, since an AsyncTask runs only once, to restore the
 * checked sounds of HideSoundActivity.
 */
package cn.ys007.secret.activity;

import android.view.View;

final class SoundRestoreClickListener implements View.OnClickListener {
	final HideSoundActivity activity;

	SoundRestoreClickListener(HideSoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SoundRestoreTask task = new SoundRestoreTask(this);
		Object[] arrayOfObject = new Object[0];
		task.execute(arrayOfObject);
	}
}
