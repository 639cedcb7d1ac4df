package cn.ys007.secret.activity;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

/**
 * Notify-sound button of the contact form: opens the ringtone picker (request 2).
 */
final class RingtoneClick implements View.OnClickListener {
	final ChooseFromManaulActivity activity;

	RingtoneClick(ChooseFromManaulActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		if (activity.ringtoneUri.length() > 0)
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(activity.ringtoneUri));
		activity.startActivityForResult(intent, 2);
	}
}
