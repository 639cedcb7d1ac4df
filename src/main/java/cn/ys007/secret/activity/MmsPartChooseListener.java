package cn.ys007.secret.activity;

import android.content.ContentValues;

import java.util.List;

import cn.ys007.secret.R;
import cn.ys007.secret.view.ChooseDialog;

/**
 * The chosen attachment of an MMS: offers to open or save it, by its kind.
 */
final class MmsPartChooseListener implements ChooseDialog.ChooseListener {
	final SmsSessionActivity activity;
	private final List<ContentValues> parts;

	MmsPartChooseListener(SmsSessionActivity activity, List<ContentValues> parts) {
		this.activity = activity;
		this.parts = parts;
	}

	@Override
	public final void onItemSelected(int index) {
		ContentValues part = parts.get(index);
		String ct = part.getAsString("ct");
		int title = R.string.s_mms_image_operator_title, items = R.array.s_mms_image_operator;
		if (ct.startsWith("video/")) {
			title = R.string.s_mms_video_operator_title;
			items = R.array.s_mms_video_operator;
		} else if (ct.startsWith("audio/")) {
			title = R.string.s_mms_audio_operator_title;
			items = R.array.s_mms_audio_operator;
		}
		new ChooseDialog(activity, activity.getString(title), activity.getResources().getStringArray(items), -1,
				new MmsPartActionListener(activity, part)).show();
	}
}
