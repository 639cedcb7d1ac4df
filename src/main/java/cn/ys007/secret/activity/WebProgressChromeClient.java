/*
 * Forwards WebView load progress to the activity's progress, scaling 0..100 up by 100, so 45
 * percent becomes 4500.
 */
package cn.ys007.secret.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressChromeClient extends WebChromeClient {
    final WebActivity activity;

    WebProgressChromeClient(WebActivity act) {
        this.activity = act;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        activity.setProgress(progress * 100);
    }
}
