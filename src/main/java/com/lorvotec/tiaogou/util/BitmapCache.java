/*
 * Holds one shared LRU bitmap cache keyed by string. getInstance must run first, because the
 * static cache field is only assigned in the constructor and get/put use it directly.
 */
package com.lorvotec.tiaogou.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public final class BitmapCache {
	public static LruCache cache;
	private static BitmapCache instance;

	private BitmapCache() {
		// The budget is in bytes, an eighth of the VM limit, for example 256 MB gives 32 MB.
		int i = (int) Runtime.getRuntime().maxMemory() / 8;
		cache = new BitmapLruCache(this, i);
	}

	public static Bitmap get(String s) {
		return (Bitmap) cache.get(s);
	}

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	public void remove(String s) {
		cache.remove(s);
	}

	public static void put(String s, Bitmap bitmap) {
		// An existing entry is kept, so a second put under the same key does not replace the
		// bitmap.
		if (get(s) == null) {
			cache.put(s, bitmap);
		}
	}

}
