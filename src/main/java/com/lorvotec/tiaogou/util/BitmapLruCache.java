package com.lorvotec.tiaogou.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {

	BitmapLruCache(BitmapCache bitmapcache, int i) {
		super(i);
	}

	@Override
	protected final int sizeOf(Object obj, Object obj1) {
		Bitmap bitmap = (Bitmap) obj1;
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

}
