/*
 * Runs on the UI thread once OAuth completes and calls MoreActivity.openBaiduPcs with the
 * callback's activity.
 */
package cn.ys007.secret.activity;

final class OAuthUiRunnable implements Runnable {
    BaiduOAuthCallback callback;

    OAuthUiRunnable(BaiduOAuthCallback callback) {
	this.callback = callback;
    }

    @Override
    public void run() {

	MoreActivity.openBaiduPcs(callback.activity);
    }
}
