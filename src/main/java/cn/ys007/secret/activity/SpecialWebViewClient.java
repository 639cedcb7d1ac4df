package cn.ys007.secret.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SpecialWebViewClient extends WebViewClient {
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return false;
	}
}
