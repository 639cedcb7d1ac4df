/*
 * Starts the camera for the photo button once external storage is mounted and writable, and shows
 * a short toast otherwise. The target image row is created first and kept in
 * FileHideTab.pendingImageUri, so the result handler can find the picture under request code 601.
 */
package cn.ys007.secret.tab;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import cn.ys007.secret.R;

final class CaptureImageClickListener implements View.OnClickListener {
	final FileHideTab tab;

	CaptureImageClickListener(FileHideTab tab) {
		this.tab = tab;
	}

	@Override
	public final void onClick(View view) {
		boolean mounted = false;
		String str = Environment.getExternalStorageState();
		boolean canWrite = Environment.getExternalStorageDirectory().canWrite();
		if (("mounted".equals(str)) && (canWrite)) {
			mounted = true;
		} else {
			Toast.makeText(this.tab.activity, R.string.s_error_sdcard,
					0).show();
		}

		if (mounted) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			ContentValues values = new ContentValues();
			// An empty ContentValues inserts a blank media row, and the camera writes into its URI
			// through the output extra.
			FileHideTab.pendingImageUri = this.tab.activity
					.getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							values);
			intent.putExtra("output", FileHideTab.pendingImageUri);
			this.tab.activity.startActivityForResult(intent,
					601);
		}
	}

}
