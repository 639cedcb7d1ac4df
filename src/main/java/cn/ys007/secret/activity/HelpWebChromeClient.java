package cn.ys007.secret.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HelpWebChromeClient extends WebChromeClient {
	final HelpActivity activity;

	HelpWebChromeClient(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		activity.setProgress(progress * 100);
	}
}
