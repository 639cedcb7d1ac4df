package cn.ys007.secret.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewClientImpl extends WebViewClient {
	final WebActivity activity;

	WebViewClientImpl(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return false;
	}
}
