/*
 * Opens HideVideoActivity from the video entry of FileHideTab, but only when external storage is
 * mounted and writable. Otherwise a short error toast appears and nothing starts.
 */
package cn.ys007.secret.tab;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.activity.HideVideoActivity;

final class HideVideoClickListener implements View.OnClickListener {
	final FileHideTab tab;

	HideVideoClickListener(FileHideTab tab) {
		this.tab = tab;
	}

	@Override
	public final void onClick(View view) {
		boolean mounted = false;
		String str = Environment.getExternalStorageState();
		boolean canWrite = Environment.getExternalStorageDirectory().canWrite();
		// Both the mounted state and write access on the storage root are required, so a card
		// mounted read-only still fails.
		if (("mounted".equals(str)) && (canWrite)) {
			mounted = true;
		} else {
			Toast.makeText(this.tab.activity, R.string.s_error_sdcard,
					0).show();
		}

		if (mounted) {
			Intent intent = new Intent(this.tab.activity,
					HideVideoActivity.class);
			this.tab.activity.startActivity(intent);
		}
	}

}
