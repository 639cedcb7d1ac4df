/*
 * Opens the intent's "url" in an embedded WebView under a title bar showing the "title" extra,
 * with a back button wired to WebCloseListener. Page handling and load progress go to
 * WebViewClientImpl and WebProgressChromeClient. Both are created in field initialisers with this
 * activity.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;

public class WebActivity extends BaseActivity {

    private ImageView backButton = null;
    private TextView titleView = null;
    private WebView webView = null;
    private WebViewClient webViewClient = new WebViewClientImpl(this);
    private WebChromeClient webChromeClient = new WebProgressChromeClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.titleName);
        webView = (WebView) findViewById(R.id.webView);
        backButton.setOnClickListener(new WebCloseListener(this));
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // JavaScript and the cache mode are set before loadUrl, so the first load already uses
        // these settings.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(2);
        webView.requestFocus();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Color 0 is fully transparent, so the layout behind shows through until the page paints.
        webView.setBackgroundColor(0);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
