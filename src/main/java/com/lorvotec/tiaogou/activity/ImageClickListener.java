/*
 * Opens the gallery at the tapped image, passing local cache file paths for all of the fragment's
 * goods images rather than their URLs.
 */
package com.lorvotec.tiaogou.activity;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.gallery.GalleryActivity;

import com.lorvotec.tiaogou.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

final class ImageClickListener implements android.view.View.OnClickListener {
	ImageClickListener(GoodsDetailFragment fragment, int position) {
		super();
		this.fragment = fragment;
		this.position = position;
	}

	public final void onClick(View view) {
		int i = 0;
		ArrayList imagePaths = new ArrayList();
		for (; i < fragment.goods.getImages().size(); i++) {
			// The path is built the same way as ImageLoadTask.cacheFilePath, URL hash code
			// appended straight to the cache directory string, so images not yet downloaded point
			// at files that do not exist yet.
			String fileName = String.valueOf((fragment.goods.getImages().get(i))
					.hashCode());
			String cacheDir = NetworkUtils.getImageCacheDir();
			File dir = new File(cacheDir);
			if (!dir.exists())
				dir.mkdirs();
			imagePaths.add((new StringBuilder()).append(cacheDir).append(fileName).toString());
		}
		Intent intent = new Intent(fragment.getActivity(),
				GalleryActivity.class);
		intent.putStringArrayListExtra("imagePaths", imagePaths);
		intent.putExtra("imageIndex", position);
		intent.putExtra("isHideImage", false);
		fragment.startActivity(intent);
	}

	final GoodsDetailFragment fragment;
	private final int position;
}
