package com.lorvotec.tiaogou.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.ys007.secret.SecretApp;

/** The shop's network check and the folder its downloaded goods images are cached in. */
public final class NetworkUtils {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The image cache folder, ending with "/": file names are appended to it directly. */
	public static String getCachePath() {
		return SecretApp.getInstance().getCacheDir().getAbsolutePath() + "/tiaogou/";
	}

	public static String getImageCacheDir() {
		return getCachePath();
	}
}
