/*
 * Handles the pick in the add dialog of HideImageDirActivity: choice 0 captures a photo with the
 * camera, 1 and 2 open add screens for the activity's parentId, and any other choice does nothing.
 */
package cn.ys007.secret.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import cn.ys007.secret.view.ChooseDialog;

final class AddChoiceListener implements ChooseDialog.ChooseListener {
    final HideImageDirActivity activity;

    AddChoiceListener(HideImageDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int choice) {
        switch (choice) {
            case 0:
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                ContentValues values = new ContentValues();
                // The empty row is inserted first so the camera has a content Uri to write to;
                // pickedUri keeps it on the activity for the result of request code 1.
                activity.pickedUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                captureIntent.putExtra("output", activity.pickedUri);
                activity.startActivityForResult(captureIntent, 1);
                return;

            case 1:
                Intent imageAddIntent = new Intent(activity, HideImageAddActivity.class);
                imageAddIntent.putExtra("dirId", activity.parentId);
                activity.startActivity(imageAddIntent);
                return;

            case 2:
                Intent fileAddIntent = new Intent(activity, HideFileAddActivity.class);
                // Marks the file screen with hideType 1 and passes the target folder id.
                fileAddIntent.putExtra("hideType", 1);
                fileAddIntent.putExtra("hideImageDirId", activity.parentId);
                activity.startActivity(fileAddIntent);
                break;
        }
    }
}
