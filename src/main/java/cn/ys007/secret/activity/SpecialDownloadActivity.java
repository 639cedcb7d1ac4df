package cn.ys007.secret.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.request.HttpRequest2;

/**
 * The download page of the advanced version (the "url" extra); the APK that the page links to is
 * downloaded with a notification and handed to the installer.
 */
public class SpecialDownloadActivity extends BaseActivity {
	ProgressBar progressBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_download);
		((TextView) findViewById(R.id.titleName)).setText(R.string.s_special_title);
		findViewById(R.id.back).setOnClickListener(new SpecialBackClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new SpecialWebViewClient());
		webView.setWebChromeClient(new SpecialWebChromeClient(this));
		webView.setDownloadListener(new SpecialApkDownloadListener());
		webView.loadUrl(HttpRequest2.onServer(getIntent().getStringExtra("url")));
	}
}
