package cn.ys007.secret.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.TableSms.SmsData;
import cn.ys007.secret.view.ChooseDialog;

/**
 * Menu of one message. SMS: 0 copy, 1 delete, 2 resend (failed ones). MMS: 0 show its
 * attachments, 1 delete.
 */
final class SessionItemMenuListener implements ChooseDialog.ChooseListener {
	final SmsSessionActivity activity;
	private final SmsData data;

	SessionItemMenuListener(SmsSessionActivity activity, SmsData data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void onItemSelected(int index) {
		if (data.mms == 1) {
			if (index == 0)
				showParts();
			else if (index == 1)
				deleteMms();
			return;
		}
		switch (index) {
		case 0:
			activity.copyText(data.body);
			break;
		case 1:
			activity.messageStore.deleteSms(data.id, activity.isSystemSms);
			activity.loadMessages();
			break;
		case 2:
			activity.send(data);
			break;
		}
	}

	private void deleteMms() {
		if (activity.isSystemSms) {
			try {
				activity.getContentResolver().delete(ContentUris.withAppendedId(Uri.parse("content://mms"), data.id),
						null, null);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		} else {
			activity.messageStore.deleteSms(data.id, false);
		}
		activity.loadMessages();
	}

	private void showParts() {
		List<ContentValues> parts = new ArrayList<ContentValues>();
		for (ContentValues part : activity.messageStore.getMmsParts(data.id, activity.isSystemSms)) {
			String ct = part.getAsString("ct");
			if (ct != null && (ct.startsWith("image/") || ct.startsWith("video/") || ct.startsWith("audio/")))
				parts.add(part);
		}
		if (parts.isEmpty()) {
			activity.showMessage(R.string.s_mms_unsupport);
			return;
		}
		String[] names = new String[parts.size()];
		for (int i = 0; i < names.length; i++) {
			String name = parts.get(i).getAsString("name");
			names[i] = name != null && name.length() > 0 ? name : parts.get(i).getAsString("ct");
		}
		new ChooseDialog(activity, activity.getString(R.string.s_mms), names, -1,
				new MmsPartChooseListener(activity, parts)).show();
	}
}
