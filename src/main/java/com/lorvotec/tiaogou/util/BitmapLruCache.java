/*
 * Makes the LRU limit count bytes instead of entries by sizing each bitmap as row bytes times
 * height, for example 100 rows of 400 bytes weigh 40000.
 */
package com.lorvotec.tiaogou.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {

	BitmapLruCache(BitmapCache bitmapCache, int maxSize) {
		super(maxSize);
	}

	@Override
	protected final int sizeOf(Object key, Object value) {
		Bitmap bitmap = (Bitmap) value;
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

}
