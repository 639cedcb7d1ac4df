/*
 * Builds the file-hiding tab. Four entries open the image, video, sound and file hiding screens,
 * each guarded by a storage check in its listener, and a fifth starts the camera. Every initView
 * call refreshes the per-type counts from HiddenMediaStore. Camera results arrive in
 * onActivityResult under request code 601. That handler reads the captured file's path, hides it
 * in the first album of type 1 and relaunches the camera, so capturing repeats until the user
 * cancels or a step fails.
 */
package cn.ys007.secret.tab;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.AlbumTable;
import cn.ys007.secret.manager.HiddenMediaStore;

import java.util.List;

public final class FileHideTab extends TabFragment {
	private View imageItem;
	private View videoItem;
	private View soundItem;
	private View fileItem;
	private View photoItem;
	private TextView imageDesc;
	private TextView videoDesc;
	private TextView soundDesc;
	private TextView fileDesc;
	/**
	 * URI of the media row the camera is writing into. It is shared by CaptureImageClickListener
	 * and onActivityResult and replaced on each new capture.
	 */
	static Uri pendingImageUri;

	static {
		FileHideTab.pendingImageUri = null;
	}

	public FileHideTab(Activity activity) {
		super(activity);

		this.imageItem = null;
		this.videoItem = null;
		this.soundItem = null;
		this.fileItem = null;
		this.photoItem = null;
		this.imageDesc = null;
		this.videoDesc = null;
		this.soundDesc = null;
		this.fileDesc = null;
	}

	@Override
	public final void initView() {
		// The layout and listeners are built only on the first call; later calls just refresh the
		// counts below.
		if (!this.created) {
			this.created = true;
			View root = LayoutInflater.from(this.activity).inflate(
					R.layout.tab_page_content_file, null);
			this.rootView = root;
			this.imageItem = root.findViewById(R.id.hideImage);
			this.videoItem = root.findViewById(R.id.hideVideo);
			this.soundItem = root.findViewById(R.id.hideSound);
			this.fileItem = root.findViewById(R.id.hideFile);
			this.photoItem = root.findViewById(R.id.hidePhoto);
			this.imageDesc = ((TextView) root.findViewById(R.id.hideImageDesc));
			this.videoDesc = ((TextView) root.findViewById(R.id.hideVideoDesc));
			this.soundDesc = ((TextView) root.findViewById(R.id.hideSoundDesc));
			this.fileDesc = ((TextView) root.findViewById(R.id.hideFileDesc));
			this.imageItem.setOnClickListener(new HideImageClickListener(this));
			this.videoItem.setOnClickListener(new HideVideoClickListener(this));
			this.soundItem.setOnClickListener(new HideSoundClickListener(this));
			this.fileItem.setOnClickListener(new HideFileClickListener(this));
			this.photoItem.setOnClickListener(new CaptureImageClickListener(
			this));
			// Called only once, when the view is first built and before any count is read.
			HiddenMediaStore.createTables();
		}
		this.imageDesc.setText(this.activity.getString(
				R.string.s_hide_image_desc,
				Integer.valueOf(HiddenMediaStore.countRows("image"))));
		this.videoDesc.setText(this.activity.getString(
				R.string.s_hide_video_desc,
				Integer.valueOf(HiddenMediaStore.countRows("video"))));
		this.soundDesc.setText(this.activity.getString(
				R.string.s_hide_sound_desc,
				Integer.valueOf(HiddenMediaStore.countRows("sound"))));
		this.fileDesc.setText(this.activity.getString(
				R.string.s_hide_file_desc,
				Integer.valueOf(HiddenMediaStore.countRows("file"))));

	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 601: {
			// -1 is Activity.RESULT_OK. A cancelled capture or a missing pending URI ends the
			// capture loop.
			if ((resultCode != -1) || (FileHideTab.pendingImageUri == null)) {
				return /* break */;

			} else {
				Cursor cursor = this.activity
						.getContentResolver()
						.query(FileHideTab.pendingImageUri, null, null, null,
								null);
				String path = null;
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// Column 1 of the first row of the image record is taken as the file path
						// handed to hideImage.
						path = cursor.getString(1);
					}
					cursor.close();
				}
				if (path == null) {
					return /* break */;

				} else {
					// hide the captured photo in the first album of type 1,
					// then start the next capture
					List<AlbumTable.AlbumEntry> list = HiddenMediaStore
							.listImageDirs();
					long id = 0L;
					// Takes the first album whose type is 1: for types [0, 1, 1] with ids [3, 7,
					// 9] this picks 7. If none matches, id stays 0 and nothing is hidden.
					for (int count = list.size(), i = 0; i < count; i++) {
						AlbumTable.AlbumEntry item = (AlbumTable.AlbumEntry) list
								.get(i);
						if (item.type == 1) {
							id = item.id;
							break;
						}
					}
					if ((id <= 0L)
							|| !HiddenMediaStore.hideImage(path, "", id)) {
						return /* break */;

					} else {
						Toast.makeText(this.activity,
								R.string.s_hide_photo_success, 0).show();
						// Success opens the camera again at once with a fresh pending row,
						// repeating what CaptureImageClickListener does.
						Intent intent = new Intent(
								"android.media.action.IMAGE_CAPTURE");
						ContentValues values = new ContentValues();
						FileHideTab.pendingImageUri = this.activity
								.getContentResolver().insert(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										values);
						intent.putExtra("output",
								FileHideTab.pendingImageUri);
						this.activity.startActivityForResult(intent, 601);
					}
				}
				break;
			}
		}
		default:
			return;

		}

	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void release() {
		super.release();

	}

}
