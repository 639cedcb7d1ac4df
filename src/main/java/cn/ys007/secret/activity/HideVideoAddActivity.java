package cn.ys007.secret.activity;

import android.provider.MediaStore;

import cn.ys007.secret.manager.HiddenMediaStore;

/**
 * Picks videos from the media library's folders and hides them; the screen of HideImageAddActivity
 * over the videos.
 */
public class HideVideoAddActivity extends HideImageAddActivity {

	{
		mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		thumbnailType = 2;
	}

	@Override
	boolean hide(String path) {
		return HiddenMediaStore.hideVideo(path, "");
	}
}
