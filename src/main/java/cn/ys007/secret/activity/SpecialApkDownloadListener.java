package cn.ys007.secret.activity;

import android.webkit.DownloadListener;

/** A download link on the page: the APK is fetched with a notification, then installed. */
final class SpecialApkDownloadListener implements DownloadListener {
	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		VersionAdvancedActivity.startApkDownload(url);
	}
}
