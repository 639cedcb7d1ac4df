package cn.ys007.secret.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's loading progress, and hides the bar once it is loaded. */
final class SpecialWebChromeClient extends WebChromeClient {
	final SpecialDownloadActivity activity;

	SpecialWebChromeClient(SpecialDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		activity.progressBar.setProgress(progress);
		activity.progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
	}
}
