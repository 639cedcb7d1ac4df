package cn.ys007.secret.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import cn.ys007.secret.view.ChooseDialog.ChooseListener;

final class HideImageAddChoiceListener implements ChooseListener {
	final HideImageActivity activity;

	HideImageAddChoiceListener(HideImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int i) {
		// 0 takes a photo. 1 opens HideImageAddActivity. 2 opens HideFileAddActivity with hideType
		// 1. Every option carries this dirId.
		switch (i) {
		case 0: {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			ContentValues contentvalues = new ContentValues();
			// An empty MediaStore row is inserted first so the camera writes into its URI. The URI
			// is kept on the activity for the result with request code 1.
			activity.cameraImageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
			intent.putExtra("output", activity.cameraImageUri);
			activity.startActivityForResult(intent, 1);
			break;
		}
		case 1: {
			Intent intent1 = new Intent(activity, cn.ys007.secret.activity.HideImageAddActivity.class);
			intent1.putExtra("dirId", activity.dirId);
			activity.startActivity(intent1);
			break;
		}
		case 2: {
			Intent intent2 = new Intent(activity, cn.ys007.secret.activity.HideFileAddActivity.class);
			intent2.putExtra("hideType", 1);
			intent2.putExtra("hideImageDirId", activity.dirId);
			activity.startActivity(intent2);
			break;
		}
		default:
			break;
		}
	}

}
