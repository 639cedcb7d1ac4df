package cn.ys007.secret.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

import cn.ys007.secret.R;
import cn.ys007.secret.apn.crypto.MmsPartExporter;

/**
 * Open (0) or save (1) an MMS attachment: it is exported to a file first.
 */
final class MmsPartActionListener implements cn.ys007.secret.view.ChooseDialog.ChooseListener {
	final SmsSessionActivity activity;
	private final ContentValues part;

	MmsPartActionListener(SmsSessionActivity activity, ContentValues part) {
		this.activity = activity;
		this.part = part;
	}

	@Override
	public final void onItemSelected(int index) {
		String ct = part.getAsString("ct");
		String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(ct);
		String path = MmsPartExporter.exportPart(part.getAsLong("_id"), activity.isSystemSms, ext == null ? "bin" : ext);
		if (!new File(path).exists()) {
			activity.showMessage(R.string.s_mms_save_fail);
			return;
		}
		if (index == 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(path)), ct);
			try {
				activity.startActivity(intent);
			} catch (RuntimeException e) {
				activity.showMessage(R.string.s_mms_show_unsupport);
			}
		} else {
			activity.showToast(activity.getString(R.string.s_mms_save_success) + path);
		}
	}
}
