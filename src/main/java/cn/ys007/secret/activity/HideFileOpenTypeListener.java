/*
 * Receives the index chosen in a type-picker dialog and opens the stored file path with a VIEW
 * intent under the matching generic MIME type.
 */
package cn.ys007.secret.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog.ChooseListener;

import java.io.File;

final class HideFileOpenTypeListener implements ChooseListener {
	final Activity activity;

	private final String filePath;

	HideFileOpenTypeListener(Activity activity, String s) {
		this.activity = activity;
		filePath = s;
	}

	@Override
	public final void onItemSelected(int i) {
		// Choices 0 to 3 map to text, image, video and audio; any other index leaves the type
		// empty, so nothing is launched.
		String s = "";
		switch (i) {
		case 0:
			s = "text/plain";
			break;
		case 1:
			s = "image/*";
			break;
		case 2:
			s = "video/*";
			break;
		case 3:
			s = "audio/*";
			break;
		default:
			break;
		}
		if (s.length() > 0) {
			try {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("android.intent.action.VIEW");
				intent.setDataAndType(Uri.fromFile(new File(filePath)), s);
				activity.startActivity(intent);
			} catch (Exception exception) {
				exception.printStackTrace();
				Toast.makeText(activity, R.string.s_hide_open_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
