package com.lorvotec.tiaogou.activity;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.gallery.GalleryActivity;

import com.lorvotec.tiaogou.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

final class ImageClickListener implements android.view.View.OnClickListener {
	ImageClickListener(GoodsDetailFragment goodsdetailfragment, int i) {
		super();
		fragment = goodsdetailfragment;
		position = i;
	}

	/**
	 * Builds the cache file path of every image, matching ImageLoadTask.cacheFilePath, and opens
	 * the gallery at the tapped position. Images not downloaded yet have no file at their path.
	 */
	public final void onClick(View view) {
		int i = 0;
		ArrayList arraylist = new ArrayList();
		for (; i < fragment.goods.getImages().size(); i++) {
			String s = String.valueOf((fragment.goods.getImages().get(i))
					.hashCode());
			String s1 = NetworkUtils.getImageCacheDir();
			File file = new File(s1);
			if (!file.exists())
				file.mkdirs();
			arraylist.add((new StringBuilder()).append(s1).append(s).toString());
		}
		Intent intent = new Intent(fragment.getActivity(),
				GalleryActivity.class);
		intent.putStringArrayListExtra("imagePaths", arraylist);
		intent.putExtra("imageIndex", position);
		intent.putExtra("isHideImage", false);
		fragment.startActivity(intent);
	}

	final GoodsDetailFragment fragment;
	private final int position;
}
