package cn.ys007.secret.activity;

import android.content.Intent;

import cn.ys007.secret.view.ChooseDialog;

/**
 * Handles the add menu of the hidden video screen: 0 picks videos from the media library, 1 browses
 * the files (hideType 2 keeps video files only).
 */
final class AddVideoOptionListener implements ChooseDialog.ChooseListener {
	final HideVideoActivity activity;

	AddVideoOptionListener(HideVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int choice) {
		switch (choice) {
		case 0:
			activity.startActivity(new Intent(activity, HideVideoAddActivity.class));
			break;
		case 1:
			Intent intent = new Intent(activity, HideFileAddActivity.class);
			intent.putExtra("hideType", 2);
			activity.startActivity(intent);
			break;
		}
	}
}
