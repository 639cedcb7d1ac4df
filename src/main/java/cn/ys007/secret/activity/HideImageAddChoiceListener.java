/*
 * Acts on the three options of HideImageActivity's add-image dialog. Option 0 takes a photo with
 * the camera, option 1 browses images in HideImageAddActivity, and option 2 picks files in
 * HideFileAddActivity; the last two pass the current album's dirId.
 */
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
	public final void onItemSelected(int index) {
		switch (index) {
		case 0: {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			ContentValues values = new ContentValues();
			// An empty MediaStore image row is inserted first so the camera writes its output
			// there; the Uri is kept on the activity so the result for request code 1 can find it.
			activity.cameraImageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra("output", activity.cameraImageUri);
			activity.startActivityForResult(intent, 1);
			break;
		}
		case 1: {
			Intent intent = new Intent(activity, cn.ys007.secret.activity.HideImageAddActivity.class);
			intent.putExtra("dirId", activity.dirId);
			activity.startActivity(intent);
			break;
		}
		case 2: {
			Intent intent = new Intent(activity, cn.ys007.secret.activity.HideFileAddActivity.class);
			intent.putExtra("hideType", 1);
			intent.putExtra("hideImageDirId", activity.dirId);
			activity.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

}
